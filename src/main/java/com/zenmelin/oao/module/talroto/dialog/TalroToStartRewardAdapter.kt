/*
 * Shows reward props in a fixed-size item layout: each item's id loads an icon image, and what
 * that load returns supplies the label's name text.
 */
package com.zenmelin.oao.module.talroto.dialog

import com.zenmelin.oao.ktx.dpToPx
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.PropEx
import app.avatar.loadImage

class TalroToStartRewardAdapter(rightMargin: Int) :
    TalroToAdjustSizeAdapter<PropEx, BaseViewHolder>(R.layout.item_talroto_reward_props, 3,
        (rightMargin - dpToPx(21) * 4) / 3 - dpToPx(5)) {

    override fun convertItem(helper: BaseViewHolder, iconView: ImageView?, labelView: TextView?, item: PropEx) {
        val meta = iconView?.loadImage(item.id)
        labelView?.text = meta?.name
    }
}
