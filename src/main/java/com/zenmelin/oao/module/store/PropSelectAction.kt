/*
 * Serves as a PropDetailDialog's confirm callback for one list position. It clears canUse on every
 * item of the chosen type, sets that one item's flag to the checked value, refreshes the adapter
 * and posts a PropTagHolder event.
 */
package com.zenmelin.oao.module.store

import com.chad.library.adapter.base.BaseQuickAdapter
import app.store.model.PropTagHolder
import org.greenrobot.eventbus.EventBus

/**
 * 道具详情框的选中回调：同类型道具先全部重置，再更新当前项并发送刷新事件
 */
class PropSelectAction(
    private val storeFragment: StoreListFragment,
    private val position: Int,
    private val adapter: BaseQuickAdapter<*, *>
) : (String, Boolean) -> Unit {

    override fun invoke(type: String, checked: Boolean) {
        val data = storeFragment.listAdapter?.getData() ?: emptyList()
        data.forEach {
            if (it.type == type) {
                it.canUse = false
            }
        }
        val propInfo = storeFragment.listAdapter?.getItem(position)
        // The refresh and the event post happen only when an item exists at the position.
        propInfo?.let {
            it.canUse = checked
            adapter.notifyDataSetChanged()
            EventBus.getDefault().post(PropTagHolder(type))
        }
    }

}
