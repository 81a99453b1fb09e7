/*
 * Fills cells of a four-column reward grid whose item width is the dialog width less five 8dp
 * gaps, split four ways, less 5dp. For example, 1000px where 1dp is 1px gives (1000 - 40) / 4 - 5
 * = 235. Each label is the prop name, a space from appendSpace(5), then the amount.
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

class TalroToDrawRewardAdapter(dialogWidth: Int) :
    TalroToAdjustSizeAdapter<Any, BaseViewHolder>(R.layout.item_talroto_reward_props, 4,
        (dialogWidth - dpToPx(8) * 5) / 4 - dpToPx(5)) {

    override fun convertItem(
        helper: BaseViewHolder,
        iconView: ImageView?,
        tipView: TextView?,
        item: Any
    ) {
        item as PropEx
        val propInfo = iconView?.loadImage(item.id)

        tipView?.text = SpanUtils()
            .append(propInfo?.name ?: "")
            .appendSpace(5)
            .apply {
                // An amount type with amount 3 shows "x3"; other types show the amount with a day
                // suffix, and -1 shows the permanent label instead.
                if (PropUtils.isAmountType(propInfo?.type)) {
                    append("x" + item.amount)
                } else {
                    append(if (item.amount == -1) "永久" else item.amount.toString() + "天")
                }
                setHorizontalAlign(android.text.Layout.Alignment.ALIGN_CENTER)
                setForegroundColor(0xfffbe633.toInt())
            }
            .create()
    }
}
