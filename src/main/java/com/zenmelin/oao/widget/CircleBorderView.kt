/*
 * Draws a circular stroke border in a view whose height is forced to equal its width. Border width
 * and color come from the ui_borderWidth and ui_borderColor attributes at construction. Each
 * setter calls invalidate, so a change is redrawn.
 */
package com.zenmelin.oao.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.torreria.R

@SuppressLint("ResourceType")
class CircleBorderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var borderWidth = 0
        set(value) {
            field = value
            invalidate()
        }

    var borderColor = 0xFFFFFFFF.toInt()
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val array = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.ui_borderWidth, R.attr.ui_borderColor), 0, 0)
        // 索引与数组中属性的顺序对应
        borderWidth = array.getDimensionPixelSize(0, borderWidth)
        borderColor = array.getColor(1, borderColor)
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn when the width, the stroke or the color is 0; a color of 0 is fully
        // transparent anyway.
        if (width == 0 || borderWidth == 0 || borderColor == 0) {
            return
        }
        paint.apply {
            color = borderColor
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
        }

        // Half the stroke is subtracted from the radius because a stroke is centered on its path:
        // width 100 with border 10 gives radius 45, so the outer edge falls exactly at 50.
        canvas.drawCircle(width / 2f, width / 2f, (width - borderWidth) / 2f, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec for both dimensions makes the view square, so the circle centered
        // at width/2 fits vertically.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
