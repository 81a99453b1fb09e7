/*
 * Holds a red, anti-aliased paint with text size 20, and on every draw builds a path holding an
 * arc inscribed in the view's full bounds; onSizeChanged only defers to View.
 */
package com.zenmelin.oao.module.store.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class FuckView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val textPaint: Paint = Paint()
    private val pointList = mutableListOf<PointF>()

    init {
        textPaint.color = Color.RED // 设置文本颜色
        textPaint.isAntiAlias = true // 开启抗锯齿
        textPaint.textSize = 20f
    }

    /**
     * Lint's DrawAllocation warning is suppressed because the RectF and Path are allocated on each
     * onDraw call.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val rectF = RectF(
            0f,
            0f,
            width.toFloat(),
            height.toFloat()
        )

        val path = Path()
        // Angles run clockwise from the positive x axis, so the arc starts at -160 degrees and
        // ends at 20 degrees.
        path.addArc(rectF, -160F, 180F)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }
}
