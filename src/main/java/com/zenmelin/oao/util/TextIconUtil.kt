/*
 * Helpers that turn numbers, timestamps, ids and price strings into display text, drawables or
 * labels, plus an animation that floats an icon above a TextView. The animation adds an ImageView
 * to the content view and hands it to ImageViewRemovingListener, which removes it when the
 * animation ends.
 */
package com.zenmelin.oao.util

import com.zenmelin.oao.ktx.dpToPx
import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.widget.VerticalImageSpan
import androidx.core.content.ContextCompat
import app.core.AppInitializer
import app.common.res.ResourceHelper
object TextIconUtil {

    @JvmStatic
    fun buildNumberWithIcons(number: Int, context: Context): SpannableStringBuilder {
        val spannable = SpannableStringBuilder()

        // 转换数字为字符串并构建带图标的文本
        val numberString = number.toString()
        spannable.append(number.toString())
        var start = 0
        var end=0
        // start and end move one character per digit, so each span covers exactly its own digit.
        numberString.forEachIndexed { index, char ->
            start = end
            end = start + 1

            val drawableResId = ResourceHelper.getDrawableId("ic_$char")
            // A drawable that is not found throws here, because of the non-null assertion.
            val drawable = ContextCompat.getDrawable(context, drawableResId)!!
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val span = VerticalImageSpan(drawable, 2)

                spannable.setSpan(
                    span,
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                spannable.clear()
                spannable.append(number.toString())
            }
        }

        return spannable
    }

    @JvmStatic
    fun formatElapsedMinutes(base: Long): String {
        val diffMillis = AppInitializer.appController.getSystemCurrentTime() - base
        if (diffMillis <= 0) {
            return "1min"
        }
        val minutes = Math.ceil(diffMillis / (60 * 1000).toDouble()).toInt()
        val clamped = if (minutes > 999) 999 else minutes
        return "${clamped}min"
    }

    // 游戏类型名称
    @JvmStatic
    fun getGameTypeName(gameId: Int): String {
        // Ids 16 and 18 share a name, and any id not listed here gets "推理".
        return when (gameId) {
            8 -> "派对"
            16,
            18 -> "游戏"

            13 -> "婚礼房"
            14 -> "CP房"
            else -> "推理"
        }
    }

    // 货币图标
    @JvmStatic
    fun getMetaIdDrawable(metaId: String): Int {
        // "10001" and "10002" share an icon. Any other id returns 0, which is not a resource, so
        // callers must check for it.
        return when(metaId){
            "10000" -> R.drawable.icon_mlb_sm
            "10001" -> R.drawable.icon_jinbi_sy
            "10002" -> R.drawable.icon_jinbi_sy
            else -> 0
        }
    }

    // 解析价格字符串 "类型:价格"，无类型时默认 10002
    @JvmStatic
    fun parsePricePair(price: String): Pair<String, String> {
        // Splits on every colon, and only exactly two parts count as a pair. "10000:50" gives
        // ("10000", "50"), while "50" and "a:b:c" both keep the whole string with type "10002".
        val parts = price.split(":")
        return if (parts.size == 2) Pair(parts[0], parts[1]) else Pair("10002", price)
    }

    // 图标从控件上方飘起并淡出
    fun flyIconToTarget(activity: Activity, view: TextView, iconRes: Int) {
        // The icon is drawn as a 20 dp square.
        val sizePx = dpToPx(20)
        val drawable = ContextCompat.getDrawable(activity, iconRes)!!
        if (drawable != null) {
            drawable.setBounds(0, 0, sizePx, sizePx)
        } else {
            return
        }

        val start = IntArray(2)
        view.getLocationOnScreen(start)
        val flyingView = ImageView(view.context)
        flyingView.setImageDrawable(drawable)

        val decorView = activity.findViewById<ViewGroup>(android.R.id.content)
        decorView.addView(flyingView, sizePx, sizePx)

        // Centers the icon horizontally over the view and places it one icon height above the
        // view's top.
        flyingView.x = start[0].toFloat() + (view.width - sizePx) / 2f
        flyingView.y = start[1].toFloat() - sizePx

        // Over 600 ms the icon moves 8 px right and one icon size up while fading to half opacity.
        // The listener then removes it from the content view.
        flyingView.animate()
            .x(flyingView.x + 8f)
            .y(flyingView.y - sizePx)
            .alpha(0.5f)
            .setDuration(600)
            .setListener(ImageViewRemovingListener(activity, decorView, flyingView))
            .start()
    }
}
