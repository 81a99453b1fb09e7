/*
 * Draws a row of seat labels as filled circles laid out right to left, each overlapping its
 * neighbour and backed by a dark half-disc that shows on its right. Items come either from a
 * comma-separated android:text attribute in the layout or from setNewData. onMeasure sizes the
 * view from the item count, so drawing and measuring must keep using the same seatSize and
 * overlap.
 */
package com.zenmelin.oao.module.game.story.island.dialog

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import typeface.TypefaceLoader
import kotlin.random.Random

class VoteSeatNumView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val seatSize = dpToPx(23)
    private val fillColor = 0xFF252525.toInt()
    private val leftMargin = dpToPx(2)
    private val overlap = dpToPx(2)

    data class SeatNumItem(val text: String, val bgColor: Int)
    private val items = ArrayList<SeatNumItem>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val textPaint = TextPaint().apply {
        color = 0xFF252525.toInt()
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17f, resources.displayMetrics)
        textAlign = Paint.Align.CENTER
        typeface = TypefaceLoader.load(context)
        if (typeface == null)
            isFakeBoldText = true
    }

    init {
        // Each comma-separated part of the text becomes one item, with one of two background
        // colours picked at random; blank text leaves the list empty.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).run {
            val seatText = (getText(0)?.trim() ?: "").toString()
            if (seatText.isNotEmpty()) {
                val list = seatText.split(",").map {
                    val color = if (Random.nextBoolean()) 0xFFFFFFFF.toInt() else 0xFFF8E155.toInt()
                    SeatNumItem(it, color)
                }
                items.addAll(list)
            }
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        items.forEachIndexed { index, data ->
            val radius = seatSize / 2f
            // Index 0 sits at the right edge, and each later item moves left by seatSize minus
            // overlap; with seatSize 60 px, overlap 5 px and width 170, the centres fall at 140
            // and 85.
            val centerX = width.toFloat() - seatSize * index + overlap * index - radius
            val centerY = height.toFloat() / 2f

            paint.color = fillColor
            // The right half-disc is drawn first in the fill colour and shifted by leftMargin, so
            // the circle drawn next covers all but a thin crescent on its right.
            canvas.drawArc(centerX - radius + leftMargin, 0f, centerX + radius + leftMargin, height.toFloat(), -90f, 180f, true, paint)

            paint.color = data.bgColor
            canvas.drawCircle(centerX, centerY, radius, paint)

            val fontMetricsInt = textPaint.fontMetrics
            val baseline = (height / 2f) - (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.top
            canvas.drawText(data.text, centerX, baseline, textPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Width is n*seatSize - (n-1)*overlap, so 3 items give 3*seatSize - 2*overlap; with no
        // items it comes out as overlap.
        val measureWidth = items.size * seatSize - (items.size - 1) * overlap
        setMeasuredDimension(measureWidth, seatSize)
    }

    fun setNewData(list: List<SeatNumItem>?) {
        items.clear()
        if (!list.isNullOrEmpty()) {
            items.addAll(list)
        }
        invalidate()
    }
}
