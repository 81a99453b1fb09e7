/*
 * Fills cells of the four-column upgrade reward grid: item width is (dialogWidth minus five 8dp
 * gaps) / 4 minus 5dp. The label is built the same way as the other four-column reward adapters:
 * name, a space, then a count for amount types or days otherwise.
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

class TalroToUpgradeRewardsAdapter(dialogWidth: Int) :
    TalroToAdjustSizeAdapter<Any, BaseViewHolder>(R.layout.item_talroto_reward_props, 4,
        (dialogWidth - dpToPx(8) * 5) / 4 - dpToPx(5)) {

    override fun convertItem(
        helper: BaseViewHolder,
        iconView: ImageView?,
        tipView: TextView?,
        item: Any
    ) {
        item as PropEx
        // imageUrl holds the loadImage result, and only its name and type are read.
        val imageUrl = iconView?.loadImage(item.id)

        tipView?.text = SpanUtils()
            .append(imageUrl?.name ?: "")
            .appendSpace(5)
            .apply {
                // Amount types show "x" plus the count, for example "x2"; other types show the
                // count plus the day suffix, except -1, which shows the permanent label.
                if (PropUtils.isAmountType(imageUrl?.type)) {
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
