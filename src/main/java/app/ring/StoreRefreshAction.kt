/*
 * Ends the store page's pull-to-refresh as successful, then reloads its list.
 */
package app.ring

import com.zenmelin.oao.module.store.StoreListFragment

class StoreRefreshAction(private val store: StoreListFragment)
    : () -> Unit {
    override fun invoke() {
        store.refreshLayout?.finishRefresh(true)
        store.refreshList()
    }
}
