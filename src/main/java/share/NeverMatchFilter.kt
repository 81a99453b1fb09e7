/*
 * Item filter whose accept answers false for every menu item it is given.
 */
package share

import app.share.ItemFilter
import app.share.MenuItem2

class NeverMatchFilter : ItemFilter {
    override fun accept(n: MenuItem2): Boolean {
        return false
    }
}
