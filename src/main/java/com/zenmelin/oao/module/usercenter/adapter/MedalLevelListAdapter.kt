/*
 * Binds medal-level rows. Each row shows a run of medal icons whose count cycles from 1 to 5 as
 * the level rises, the level's score, and a background that alternates by adapter position. Charm
 * and wealth medals share the same span-building steps and differ only in the icon lookup.
 */
package com.zenmelin.oao.module.usercenter.adapter

import com.zenmelin.oao.ktx.dpToPx
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.MedalInfo
import com.zenmelin.oao.module.usercenter.view.MedalView
import com.zenmelin.oao.module.usercenter.view.SpanImageSpacer
import com.blankj.utilcode.util.SpanUtils
import app.image3.SpanImageUtils
import com.torreria.uix.UILinearLayout

/**
 * A medalType of "charmMedal" selects charm icons. Any other value falls to wealth icons.
 */
class MedalLevelListAdapter(val medalType: String) :
    BaseQuickAdapter<MedalInfo, BaseViewHolder>(R.layout.item_medal_layout) {


    override fun convert(holder: BaseViewHolder, item: MedalInfo) {
        val medalIv = holder.getView<MedalView>(R.id.imageView)

        if (medalType == "charmMedal") {
            val medalLevel = item.level
            val imageWidth = dpToPx(18)
            val imageSpacing = dpToPx(3)
            var medalSpannableString: CharSequence? = null
            // A level of 0, or a level with no icon (resource 0), leaves the text null. That
            // clears the medal view instead of leaving a recycled row's icons in place.
            if (medalLevel != 0) {
                val imgRes = MedalView.getCharmMedalIcon(medalLevel)
                if (imgRes != 0) {
                    val s = SpanUtils()
                    // A level that divides evenly by 5 shows five icons. For example, level 7
                    // gives 2 icons and level 10 gives 5. A negative level gives a negative count,
                    // and repeat then adds nothing.
                    var count = medalLevel % 5
                    if (count == 0) count = 5
                    repeat(count) {
                        // Each span receives its own index, the total count and 3 dp of spacing,
                        // so the spacer can place it within the run.
                        SpanImageUtils.addImageSpan(
                            s,
                            imgRes,
                            width = imageWidth,
                            onSpanComplete = SpanImageSpacer(it, count, imageSpacing)
                        )
                    }
                    medalSpannableString = s.create()
                }
            }
            medalIv.setText(medalSpannableString)
        } else {
            // Same steps as the charm branch, but icons come from the wealth lookup.
            val medalLevel = item.level
            val imageWidth = dpToPx(18)
            val imageSpacing = dpToPx(3)
            var medalSpannableString: CharSequence? = null
            if (medalLevel != 0) {
                val imgRes = MedalView.getWealthMedalIcon(medalLevel)
                if (imgRes != 0) {
                    val s = SpanUtils()
                    var count = medalLevel % 5
                    if (count == 0) count = 5
                    repeat(count) {
                        SpanImageUtils.addImageSpan(
                            s,
                            imgRes,
                            width = imageWidth,
                            onSpanComplete = SpanImageSpacer(it, count, imageSpacing)
                        )
                    }
                    medalSpannableString = s.create()
                }
            }
            medalIv.setText(medalSpannableString)
        }

        holder.getView<TextView>(R.id.textView).text = "${item.score}"
        val itemView = holder.getView<UILinearLayout>(R.id.itemView)
        // Even positions get a 0 (fully transparent) background. Odd positions get 0x14FFFFFF, a
        // low-alpha white, which produces the striping.
        val color = if (holder.adapterPosition % 2 == 0) {
            0
        } else {
            0x14FFFFFF
        }
        itemView.setRoundButtonBackgroundColor(color)

    }

}
