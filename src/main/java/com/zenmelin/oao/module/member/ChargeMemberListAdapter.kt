/*
 * Binds membership product rows in a list, showing the tag, product name, whole-number price, a
 * struck-through original price and sales text. Each item's right margin is set from the screen
 * width, so the spacing depends on how many products there are. selectedPosition is read on every
 * bind to mark one row selected, so callers that change it must notify both the old and the new
 * position.
 */
package com.zenmelin.oao.module.member

import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.dpToPxFloat
import app.util2.DisplayUtil.screenWidth
import app.util2.DisplayUtil.updateScreenSize

/**
 * itemSpacing is subtracted once from the screen width before it is divided into margins, so a
 * larger value gives tighter gaps.
 */
class ChargeMemberListAdapter(private val itemSpacing: Int = dpToPx(28)) : BaseQuickAdapter<MemberPaymentItem, BaseViewHolder>(
    R.layout.item_bottom_buy_member) {

    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: MemberPaymentItem) {
        helper.setText(R.id.tagView, item.tag)
        helper.setGone(R.id.tagLayout, !item.tag.isNullOrEmpty())
        helper.setText(R.id.title, item.productName)
        val idx = if (data.size > 3) {
            3.5f
        } else {
            3f
        }

        val colNum = if (data.size > 3) {
            3
        } else {
            2
        }

        updateScreenSize()
        // Example: with 3 or fewer items on a 1080px screen at density 3, the margin is (1080 -
        // 3*315 - 84) / 2 = 25.5px, and the clamp below then raises it to 39px.
        var itemWidth = (screenWidth - idx * dpToPx(105) - itemSpacing) / colNum

        // the right margin never drops below 13dp
        val rados = dpToPxFloat(13f)
        if (rados >= itemWidth) {
            itemWidth = rados
        }

        // toInt truncates the price, so a price of 19.9 shows as 19.
        helper.getView<TextView>(R.id.finalPriceView).text = item.price.toInt().toString()

        helper.getView<TextView>(R.id.originPriceView).apply {
            val originPrice = item.originPrice
            // A null or 0 original price hides the view.
            if (originPrice == null || originPrice == 0f) {
                setVisibleIf(false)
            } else {
                this.paint.isStrikeThruText = true
                setVisibleIf(true)
                text = "原价¥" + originPrice.toInt()
            }
        }

        helper.getView<TextView>(R.id.priceTipView).apply {
            setVisibleIf(item.salesCont.isNullOrEmpty().not())
            text = item.salesCont
        }

        (helper.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            this.rightMargin = itemWidth.toInt()
            helper.itemView.layoutParams = this
        }

        // adapterPosition is compared at bind time, so only the row matching selectedPosition is
        // drawn selected.
        helper.itemView.isSelected = helper.adapterPosition == selectedPosition

    }
}
