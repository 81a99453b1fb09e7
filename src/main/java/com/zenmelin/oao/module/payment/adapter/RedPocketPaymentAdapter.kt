/*
 * Binds PaymentItem rows with their badge, amount and tag, and marks the row at selectedPosition
 * as selected. selectedItem reads that item back from the data list.
 */
package com.zenmelin.oao.module.payment.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import payment.PaymentItem

class RedPocketPaymentAdapter: BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_red_pocket_payment_list) {

    /**
     * Starts at 0, so the first row is selected. A row only repaints its selected state when it is
     * bound again.
     */
    var selectedPosition: Int = 0

    /**
     * Null when the position is outside data, for example on an empty list.
     */
    val selectedItem: PaymentItem?
        get() = data.getOrNull(selectedPosition) as PaymentItem?

    override fun convert(holder: BaseViewHolder, item: Any) {

        val p = item as PaymentItem
        val root = holder.getView<View>(R.id.root)

        holder.setVisible(R.id.firstView, p.firstChargeReward)
        holder.setText(R.id.numView, p.displayAmount)
        holder.setText(R.id.tagView, p.tag)
        holder.setVisible(R.id.tagView, !p.tag.isNullOrEmpty())

        root.isSelected = selectedPosition == holder.layoutPosition
    }

}
