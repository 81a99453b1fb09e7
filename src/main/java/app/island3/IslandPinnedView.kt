/*
 * View contract that receives pinned items as a mixed-type adapter list.
 */
package app.island3

import app.base2.BaseView
import com.chad.library.adapter.base.entity.MultiItemEntity

interface IslandPinnedView : BaseView {
    fun showPinned(list: ArrayList<MultiItemEntity>)
}
