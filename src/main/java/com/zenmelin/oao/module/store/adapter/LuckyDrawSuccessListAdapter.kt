/*
 * Binds each row of the lucky-draw win list by casting the untyped item to LuckyDrawItem and
 * handing its num and itemId to the row's PrizeView.
 */
package com.zenmelin.oao.module.store.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.lucky.data.LuckyDrawItem
import com.zenmelin.oao.module.store.view.PrizeView

/**
 * 抽奖组件-中奖弹窗的列表
 */
class LuckyDrawSuccessListAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_lucky_draw_success_list) {

    override fun convert(helper: BaseViewHolder, item: Any?) {
        // A null item leaves the PrizeView untouched, but a non-null item of any other type makes
        // this cast throw.
        val data = item as LuckyDrawItem?
        val prizeView = helper.getView<PrizeView>(R.id.prizeView)
        data?.apply {
            prizeView.setPrizeText(num,itemId)
        }
    }
}
