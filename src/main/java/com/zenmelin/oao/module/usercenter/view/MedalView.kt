/*
 * Renders a user's member frame, charm medal and wealth medal as inline image spans in one text
 * view, so the view shows only pictures. The companion holds level-to-drawable maps that
 * updateMedals reads, plus band lookups, getCharmMedalIcon and getWealthMedalIcon, that it does
 * not use. updateMedals builds the spans with SpanUtils, hands one shared BooleanRef to every
 * appender, and then either sets the built text or clears it and updates visibility.
 */
package com.zenmelin.oao.module.usercenter.view

import app.image3.SpanImageUtils
import android.content.Context
import android.graphics.Color
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.member.MemberLevelIcons
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.ktx.dpToPx
import kotlin.jvm.internal.Ref

class MedalView : AppCompatTextView {

    companion object {

        /**
         * Computed once when the companion loads; charm and wealth spans use it directly, and the
         * member frame scales it by 1.1.
         */
        val iconSize = dpToPx(16)

        /**
         * Keys 1..20 map each charm level to its own icon; a level above 20 finds no entry, so
         * null is passed to addImageSpan.
         */
        val mlIconMap: Map<Int, Int> by lazy {
            mapOf(
                1 to R.drawable.icon_ml1_1, 2 to R.drawable.icon_ml1_2, 3 to R.drawable.icon_ml1_3,
                4 to R.drawable.icon_ml1_4, 5 to R.drawable.icon_m1_5, 6 to R.drawable.icon_ml2_1,
                7 to R.drawable.icon_ml2_2, 8 to R.drawable.icon_ml2_3, 9 to R.drawable.icon_ml2_4,
                10 to R.drawable.icon_ml2_5, 11 to R.drawable.icon_m3_1, 12 to R.drawable.icon_m3_2,
                13 to R.drawable.icon_m3_3, 14 to R.drawable.icon_m3_4, 15 to R.drawable.icon_m3_5,
                16 to R.drawable.icon_ml4_1, 17 to R.drawable.icon_ml4_2, 18 to R.drawable.icon_ml4_3,
                19 to R.drawable.icon_ml4_4, 20 to R.drawable.icon_ml4_5
            )
        }

        val cfIconMap: Map<Int, Int> by lazy {
            mapOf(
                1 to R.drawable.icon_cf1_1, 2 to R.drawable.icon_cf1_2, 3 to R.drawable.icon_cf1_3,
                4 to R.drawable.icon_cf1_4, 5 to R.drawable.icon_cf1_5, 6 to R.drawable.icon_cf2_1,
                7 to R.drawable.icon_cf2_2, 8 to R.drawable.icon_cf2_3, 9 to R.drawable.icon_cf2_4,
                10 to R.drawable.icon_cf2_5, 11 to R.drawable.icon_cf3_1, 12 to R.drawable.icon_cf3_2,
                13 to R.drawable.icon_cf3_3, 14 to R.drawable.icon_cf3_4, 15 to R.drawable.icon_cf3_5,
                16 to R.drawable.icon_cf4_1, 17 to R.drawable.icon_cf4_2, 18 to R.drawable.icon_cf4_3,
                19 to R.drawable.icon_cf4_4, 20 to R.drawable.icon_cf4_5
            )
        }

        /**
         * Groups levels in bands of five, e.g. 7 gives icon_ml2 and anything from 16 upward gives
         * icon_ml4; 0 or a negative level returns 0.
         */
        fun getCharmMedalIcon(level: Int): Int {
            return when (level) {
                in 1..5 -> R.drawable.icon_ml1
                in 6..10 -> R.drawable.icon_ml2
                in 11..15 -> R.drawable.icon_ml3
                in 16..Int.MAX_VALUE -> R.drawable.icon_ml4
                else -> 0
            }
        }

        /**
         * Same five-level bands as getCharmMedalIcon, using the wealth drawables.
         */
        fun getWealthMedalIcon(level: Int): Int {
            return when (level) {
                in 1..5 -> R.drawable.icon_cf1
                in 6..10 -> R.drawable.icon_cf2
                in 11..15 -> R.drawable.icon_cf3
                in 16..Int.MAX_VALUE -> R.drawable.icon_cf4
                else -> 0
            }
        }
    }

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Zero size and a transparent color keep any plain characters invisible, so only the image
        // spans show.
        setTextSize(0.0f)
        setTextColor(Color.TRANSPARENT)
    }

    fun updateMedals(memberLevel: Int, charmLevel: Int, wealthLevel: Int, showFrame: Boolean) {
        val size = iconSize
        // Shared flag handed to every appender; setText below uses the span output only if the
        // flag reads true afterward.
        val holder = Ref.BooleanRef()
        val spanUtils = SpanUtils()
        // 会员等级图标
        if (showFrame && memberLevel > 0) {
            // Each block runs only for a positive level, and the frame also needs showFrame. It is
            // drawn 10% larger than the medals, e.g. a 48 px iconSize gives (52.8).toInt() = 52
            // px.
            SpanImageUtils.addImageSpan(spanUtils,
                MemberLevelIcons.getLevelFrameRes(memberLevel),
                ImageSpan.ALIGN_CENTER,
                0,
                (size * 1.1f).toInt(),
                PaddedSpanImageAppender(holder, charmLevel, wealthLevel)
            )
        }
        // 魅力勋章
        if (charmLevel > 0) {
            SpanImageUtils.addImageSpan(spanUtils,
                mlIconMap[charmLevel],
                ImageSpan.ALIGN_CENTER,
                0,
                size,
                GapSpanImageAppender(holder, wealthLevel)
            )
        }
        // 财富勋章
        if (wealthLevel > 0) {
            SpanImageUtils.addImageSpan(spanUtils,
                cfIconMap[wealthLevel],
                ImageSpan.ALIGN_CENTER,
                0,
                size,
                FlagSpanImageAppender(holder)
            )
        }
        // While the flag is still false the text is cleared to null, so setVisibleIf then gets
        // false.
        setText(if (holder.element) spanUtils.create() else null)
        val text = text
        setVisibleIf(text != null && text.isNotEmpty())
    }
}
