/*
 * Fills cells of the four-column level purchase grid, sized like the draw reward grid from the
 * dialog width. Each item is cast to PropEx, its icon is loaded by id, and the label joins the
 * prop name, a space and an amount text that is centered and colored.
 */
package com.zenmelin.oao.module.talroto.dialog

import com.zenmelin.oao.ktx.dpToPx
import android.widget.ImageView
import android.widget.TextView
import app.avatar.loadImage
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.PropEx
import com.blankj.utilcode.util.SpanUtils
import app.store.PropUtils

class TalroToPurchaseLevelAdapter(dialogWidth: Int) :
    TalroToAdjustSizeAdapter<Any, BaseViewHolder>(R.layout.item_talroto_reward_props, 4,
        (dialogWidth - dpToPx(8) * 5) / 4 - dpToPx(5)) {

    override fun convertItem(
        helper: BaseViewHolder,
        iconView: ImageView?,
        tipView: TextView?,
        item: Any
    ) {
        item as PropEx
        // When loadImage finds no prop, the name part is empty.
        val propInfo = iconView?.loadImage(item.id)

        tipView?.text = SpanUtils()
            .append(propInfo?.name ?: "")
            .appendSpace(5)
            .apply {
                // With a null propInfo the type passed here is null. Amount 7 on a non-amount type
                // reads "7天", and -1 reads "永久".
                if (PropUtils.isAmountType(propInfo?.type)) {
                    append("x" + item.amount)
                } else {
                    append(
                        if (item.amount == -1) "永久" else item.amount.toString() + "天")
                }
                setHorizontalAlign(android.text.Layout.Alignment.ALIGN_CENTER)
                setForegroundColor(0xfffbe633.toInt())
            }
            .create()
    }
}
