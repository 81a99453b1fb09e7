/*
 * Draws one straight line across the view, horizontal when orientation is 0 and vertical
 * otherwise, in a lineDashStyle of 0 for dashes or 2 for a row of circles. The init block reads
 * the attributes once into a Paint. onMeasure sizes the cross axis to the line thickness, and
 * onSizeChanged rebuilds the path for the new size. onDraw then strokes that path with the paint.
 */
package com.torreria.uix

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathDashPathEffect
import android.graphics.PathEffect
import android.util.AttributeSet
import android.view.View
import com.torreria.R
import com.zenmelin.oao.ktx.dpToPxFloat
import kotlin.math.ceil

public class UIDashLineView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Dash length in pixels; it is also the dot diameter and the vertical view width whenever it
     * is larger than strokeWidth.
     */
    private val dashWidth: Float

    private val strokeWidth: Float

    /**
     * 0 means horizontal; any other value is drawn and measured as vertical.
     */
    private val orientation: Int

    private val dashStyle: Int

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val path = Path()

    init {
        val dashWidthDefaultDpVal = 4F
        val dashGapDefaultDpVal = 2F
        val strokeWidthDefaultDpVal = 1F

        // The defaults are 4dp dash, 2dp gap and 1dp stroke, converted to pixels to match the
        // pixel values getDimension returns.
        val dashWidthDefaultPxVal = dpToPxFloat(dashWidthDefaultDpVal).toFloat()
        val dashGapDefaultPxVal = dpToPxFloat(dashGapDefaultDpVal).toFloat()
        val strokeWidthDefaultPxVal = dpToPxFloat(strokeWidthDefaultDpVal).toFloat()

        val ta = context.obtainStyledAttributes(attrs, R.styleable.UIDashLineView)
        dashWidth = ta.getDimension(R.styleable.UIDashLineView_lineDashWidth, dashWidthDefaultPxVal)
        val dashGap = ta.getDimension(R.styleable.UIDashLineView_lineDashGap, dashGapDefaultPxVal)
        strokeWidth = ta.getDimension(R.styleable.UIDashLineView_lineStrokeWidth, strokeWidthDefaultPxVal)
        val strokeColor = ta.getColor(R.styleable.UIDashLineView_android_color, Color.GRAY)
        orientation = ta.getInteger(R.styleable.UIDashLineView_android_orientation, 0)
        dashStyle = ta.getInteger(R.styleable.UIDashLineView_lineDashStyle, 0)
        val strokeCap = ta.getInt(R.styleable.UIDashLineView_lineCap, 0)
        ta.recycle()

        // lineCap 0 gives square ends; any other value gives round ends.
        paint.strokeCap = if (strokeCap == 0) Paint.Cap.SQUARE else Paint.Cap.ROUND
        paint.color = strokeColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        when (dashStyle) {
            0 -> {
                paint.pathEffect = DashPathEffect(floatArrayOf(dashWidth, dashGap), 0F)
            }
            1 -> {
                paint.pathEffect = PathEffect() // 实线
            }
            2 -> {
                val p = Path()
                // A dot's diameter is the larger of dashWidth and strokeWidth, e.g. a 4px dash
                // with a 6px stroke stamps circles of radius 3 centred at (3,3). dashGap is the
                // advance between successive stamps, so it is measured from one dot's start to the
                // next, not as the space between dots.
                val w = if (dashWidth < strokeWidth) strokeWidth else dashWidth
                val r = w / 2
                p.addCircle(r, r, r, Path.Direction.CW)
                paint.pathEffect = PathDashPathEffect(p, dashGap, 0F, PathDashPathEffect.Style.TRANSLATE)
            }
        }
    }

    public final override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawPath(path, paint)
    }

    public final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (orientation == 0) {
            // Horizontal: takes the full offered width, and the height is the stroke rounded up,
            // e.g. a 1.5px stroke gives 2px.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), ceil(strokeWidth.toDouble()).toInt())
        } else {
            // Vertical: the width is the larger of dashWidth and strokeWidth rounded up, and the
            // height is the full offered height.
            setMeasuredDimension(ceil((if (dashWidth < strokeWidth) strokeWidth else dashWidth).toDouble()).toInt(), MeasureSpec.getSize(heightMeasureSpec))
        }
    }

    public final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Reset first so the segment for the previous size is not kept beside the new one.
        path.reset()
        if (orientation == 0) {
            // The stroke is centred on the path; a dot (style 2) is stamped from the path down.
            val y = if (dashStyle == 2) (height.toFloat() - strokeWidth) / 2F else height.toFloat() / 2F
            path.moveTo(0F, y)
            path.lineTo(width.toFloat(), y)
        } else {
            // x sits half a stroke left of centre for every style, e.g. width 4px and stroke 2px
            // give x = 1.
            val x = (width.toFloat() - strokeWidth) / 2F
            path.moveTo(x, 0F)
            path.lineTo(x, height.toFloat())
        }
    }

    public companion object {

    }
}
