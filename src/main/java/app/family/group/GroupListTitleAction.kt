/*
 * Applies a city choice to the group list screen. The title always shows the city. When the city
 * differs from the current search key, every GroupListFragment page gets the new key, and pages
 * that have already loaded also scroll to the top and reload.
 */
package app.family.group

import com.zenmelin.oao.module.family.GroupListActivity
import com.zenmelin.oao.module.family.GroupListFragment

class GroupListTitleAction(private val activity: GroupListActivity) : (String?, String?) -> Unit {

    override fun invoke(province: String?, city: String?) {
        activity.selectionView?.text = city
        if (activity.searchKey != city) {
            activity.pagerAdapter?.let { adapter ->
                for (i in 0 until adapter.count) {
                    val item = adapter.getItem(i)
                    if (item is GroupListFragment) {
                        // Pages that have not loaded yet only store the key; they are not
                        // refreshed here.
                        item.searchKey = city
                        if (item.hasLoaded) {
                            item.scrollToTop()
                            item.refreshData()
                        }
                    }
                }
            }
        }
        // The key is stored after the comparison, so the next call compares against this city; a
        // null city is stored as well.
        activity.searchKey = city
    }
}
