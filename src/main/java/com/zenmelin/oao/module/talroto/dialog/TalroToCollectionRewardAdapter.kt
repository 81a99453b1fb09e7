/*
 * Fills cells of a three-column reward grid whose item width is the dialog width less four 21dp
 * gaps, split three ways, less 5dp. For example, 1000px where 1dp is 1px gives (1000 - 84) / 3 - 5
 * = 300.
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

class TalroToCollectionRewardAdapter(dialogWidth: Int) :
    TalroToAdjustSizeAdapter<Any, BaseViewHolder>(R.layout.item_talroto_reward_props, 3,
        (dialogWidth - dpToPx(21) * 4) / 3 - dpToPx(5)) {

    override fun convertItem(
        helper: BaseViewHolder,
        iconView: ImageView?,
        tipView: TextView?,
        item: Any
    ) {
        item as PropEx
        // The id "level" gets a fixed icon and a level-plus-amount label; any other id loads its
        // prop and shows the name and buildDayText for its type and amount.
        if (item.id == "level") {
            iconView?.setImageResource(R.drawable.wk_icon_sji)
            tipView?.text = SpanUtils().append("等级+${item.amount}").create()
        } else {
            val propInfo = iconView?.loadImage(item.id)
            tipView?.text = SpanUtils()
                .append(propInfo?.name ?: "")
                .appendSpace(5)
                .append(PropUtils.buildDayText(propInfo?.type, item.amount.toString()))
                .create()
        }
    }
}
