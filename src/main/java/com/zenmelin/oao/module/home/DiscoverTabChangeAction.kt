/*
 * Callback run with a chosen ListItem: it maps item id 105 to type "0", 106 to "1" and any other
 * id to an empty string, stores that on the DiscoverActivity, then pushes it to every page of the
 * activity's pager adapter. The extra map is ignored.
 */
package com.zenmelin.oao.module.home

import com.zenmelin.oao.module.game.story.dialog.ListItem

class DiscoverTabChangeAction(private val activity: DiscoverActivity) : (ListItem, Map<String, Any>?) -> Unit {
    override fun invoke(item: ListItem, extra: Map<String, Any>?) {
        val id = item.id
        activity.selectedType = when (id) {
            105 -> {
                "0"
            }
            106 -> {
                "1"
            }
            else -> {
                ""
            }
        }

        // Requires pagerAdapter to be set and every page to be a DiscoverListFragment; otherwise
        // the !! or the cast throws.
        for (i in 0 until activity.pagerAdapter!!.count) {
            val baseFragment = activity.pagerAdapter!!.getItem(i)
            (baseFragment as DiscoverListFragment).setSelectedType(activity.selectedType.orEmpty())
        }
    }
}
