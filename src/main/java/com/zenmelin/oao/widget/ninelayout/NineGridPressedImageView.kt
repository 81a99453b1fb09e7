/*
 * Rounded image view used as a grid cell that darkens its drawable while pressed. On ACTION_DOWN
 * it saves the drawable's current color filter and applies a light-gray multiply filter; on
 * ACTION_UP or ACTION_CANCEL it puts the saved filter back. Every event is then passed on to the
 * parent class.
 */
package com.zenmelin.oao.widget.ninelayout

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.MotionEvent
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 图片按下变灰色效果
 */
class NineGridPressedImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : RoundedImageView(context, attrs) {

    private val enabled = true

    private var savedColorFilter: ColorFilter? = null
    private val pressedColorFilterLazy: PorterDuffColorFilter by lazy {
        PorterDuffColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (enabled) {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // mutate keeps the filter on this drawable's own state instead of drawables
                    // sharing the same source.
                    savedColorFilter = drawable?.mutate()?.colorFilter
                    drawable?.mutate()?.colorFilter = pressedColorFilterLazy
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    drawable?.mutate()?.colorFilter = savedColorFilter
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
