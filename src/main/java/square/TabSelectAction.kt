/*
 * Maps a chosen item to the discover filter: id 105 gives "0", id 106 gives "1", and anything else
 * gives "". It then pushes the filter to both lists.
 */
package square

import com.zenmelin.oao.module.game.story.dialog.ListItem

class TabSelectAction(val fragment: SquareDiscoverFragment) : Function2<ListItem, Map<*, *>?, Unit> {
    override fun invoke(item: ListItem, extras: Map<*, *>?) {
        fragment.currentFilter = when (item.id) {
            105 -> "0"
            106 -> "1"
            else -> ""
        }
        fragment.discoverFragment?.setSelectedType(fragment.currentFilter!!)
        fragment.followFragment?.setSelectedType(fragment.currentFilter!!)
    }
}
