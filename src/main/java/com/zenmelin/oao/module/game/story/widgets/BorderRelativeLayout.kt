/*
 * Draws an optional rounded-rectangle outline over a RelativeLayout's children. Radius, width,
 * color and visibility are read from XML attributes at construction, and the dp defaults above are
 * used when an attribute is absent. Color and visibility can change later through the setters, and
 * each setter triggers a redraw.
 */
package com.zenmelin.oao.module.game.story.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPxFloat

class BorderRelativeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private val paint = Paint()
    private val borderRect = RectF()

    private var borderRadius = 13.33f.dpToPxFloat()
    private var borderWidth = 2f.dpToPxFloat()
    private var borderColor = 0xFF40D26D.toInt()
    var showBorder: Boolean = false
        private set

    /**
     * Runs after super, so the outline is painted on top of the children. Nothing is drawn unless
     * showBorder is true and the width is positive.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (borderWidth > 0 && showBorder) {
            paint.color = borderColor
            // The stroke is centered on the rect's edge, so insetting by half the width keeps it
            // inside the view: with a 2dp width the rect starts 1dp in.
            borderRect.left = borderWidth * 0.5f
            borderRect.top = borderWidth * 0.5f
            borderRect.right = measuredWidth - borderWidth * 0.5f
            borderRect.bottom = measuredHeight - borderWidth * 0.5f
            canvas.drawRoundRect(borderRect, borderRadius, borderRadius, paint)
        }
    }

    fun setBorderColor(color: Int) {
        borderColor = color
        invalidate()
    }

    fun setShowBorder(show: Boolean) {
        showBorder = show
        invalidate()
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.BorderRelativeLayout).run {
            borderRadius = getDimension(R.styleable.BorderRelativeLayout_borderRadius, borderRadius)
            borderWidth = getDimension(R.styleable.BorderRelativeLayout_borderWidth, borderWidth)
            borderColor = getColor(R.styleable.BorderRelativeLayout_borderColor, borderColor)
            showBorder = getBoolean(R.styleable.BorderRelativeLayout_isShowBorder, showBorder)
            recycle()
        }
        paint.run {
            style = Paint.Style.STROKE
            isAntiAlias = true
            // The stroke width is fixed here, and borderWidth is only assigned during
            // construction.
            strokeWidth = borderWidth
        }
    }
}
