/*
 * Draws a run of text with a horizontal linear gradient and, when a highlight colour is given, a
 * slanted band that sweeps across the glyphs. getSize measures the ink bounds, copies the font
 * metrics and rebuilds the gradients only when the measured size changes; it also stores the text
 * that draw later renders. draw paints nothing until getSize has stored non-empty text and built
 * the base gradient. Each draw with a highlight moves the band by speed, so repeated invalidation
 * animates it.
 */
package app.shimmer

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.ReplacementSpan

/**
 * 微光字符串
 *
 */

class ShimmerSpan(
    /**
     * 渐变色数组
     */
    val colors: IntArray,
    /**
     * 高亮色，-1代表没有光影
     */
    val highlightColor: Int
) : ReplacementSpan() {

    /**
     * 是否有光影
     */
    private val hasHighlight = highlightColor != -1

    /**
     * Built in getSize once positive bounds are measured; while baseGradient is null, draw returns
     * early.
     */
    private var baseGradient: LinearGradient? = null
    private var baseMatrix: Matrix? = null

    /**
     * Only built when hasHighlight is true.
     */
    private var highlightGradient: LinearGradient? = null
    private var highlightMatrix: Matrix? = null

    /**
     * SRC_ATOP keeps only the band pixels that fall on text already drawn into the layer, so the
     * background stays untouched.
     */
    private val xfermode by lazy(LazyThreadSafetyMode.NONE) { PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP) }
    private var text: CharSequence? = null

    /**
     * Ink-bound size from the last getSize; it sets the gradient length, the rotation pivot and
     * the end of the band's travel.
     */
    private var width = 0
    private var height = 0

    private val path by lazy(LazyThreadSafetyMode.NONE) { Path() }
    private val matrix by lazy(LazyThreadSafetyMode.NONE) { Matrix() }
    private val bounds by lazy(LazyThreadSafetyMode.NONE) { Rect() }

    // 每帧偏移
    private var offset: Float = 0f

    // 高闪宽度
    private var highlightWidth: Float = 15f

    // 高闪角度
    private var highlightAngle: Float = 8f

    /**
     * Pixels added per draw call, so the sweep speed follows the redraw rate.
     */
    private val speed: Float = 5.5f

    /**
     * LinearGradient needs two colours, so getSize doubles a single colour.
     */
    init {
        if (colors.isEmpty()) {
            throw IllegalArgumentException("base color must more than 1")
        }
    }

    constructor(color: Int, highlightColor: Int) : this(intArrayOf(color), highlightColor)
    constructor(color: Int) : this(intArrayOf(color), -1)

    /**
     * Resets the matrix on every call, rotating the gradient 20 degrees about the bounds centre,
     * then shifting it by x so it starts at the span's left edge.
     */
    private fun drawShimmerText(
        x: Float,
        paint: Paint,
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        y: Int
    ) {
        baseMatrix?.apply {
            reset()
            setRotate(20f, width / 2f, height / 2f)
            preTranslate(x, 0f)
        }

        baseGradient?.setLocalMatrix(baseMatrix)
        paint.shader = baseGradient
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // Renders the text stored by getSize, using this call's start and end.
        val text = this.text
        if (text.isNullOrEmpty() || baseGradient == null) {
            return
        }

        if (hasHighlight) {
            // The layer covers only the span, so SRC_ATOP composites against this text alone.
            val layer =
                canvas.saveLayer(x, top.toFloat(), x + width, bottom.toFloat(), paint)
            drawShimmerText(x, paint, canvas, text, start, end, y)

            paint.shader = highlightGradient
            paint.xfermode = xfermode

            // Clamped at width; the reset below restarts the band. From 0 with width 110, the
            // twentieth draw reaches 110.
            offset += speed
            if (offset > width) offset = width.toFloat()

            // Applies the band's tilt to its gradient as well, so the colour runs across the
            // slanted band.
            highlightMatrix?.apply {
                reset()
                preTranslate(x, 0f)
                preRotate(highlightAngle, highlightWidth / 2f + x, height / 2f)
            }
            highlightGradient?.setLocalMatrix(highlightMatrix)

            // Keeps the translated band inside the span.
            canvas.clipRect(x, top.toFloat(), x + width, bottom.toFloat())
            canvas.translate(offset, 0f)
            path.reset()
            path.addRect(x, top.toFloat(), x + highlightWidth, bottom.toFloat(), Path.Direction.CW)
            matrix.reset()
            matrix.setRotate(
                highlightAngle,
                x + highlightWidth / 2f,
                top + (bottom - top) / 2f
            )
            path.transform(matrix)
            canvas.drawPath(path, paint)
            paint.shader = null
            paint.xfermode = null
            // Composites the layer back and undoes the clip and translation.
            canvas.restoreToCount(layer);

            // Sends the band back to start fully left of the text.
            if (offset == width.toFloat()) offset = -highlightWidth
        } else {
            drawShimmerText(x, paint, canvas, text, start, end, y)
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        if (end - start == 0) return 0
        if (text.isNullOrEmpty()) return 0
        if (paint !is TextPaint) return 0

        // Tight ink bounds rather than advance width.
        paint.getTextBounds(text.toString(), start, end, bounds)
        val metricsInt = paint.fontMetricsInt
        // Line height follows the paint's font metrics, not the tight bounds.
        if (fm != null) {
            fm.top = metricsInt.top
            fm.ascent = metricsInt.ascent
            fm.descent = metricsInt.descent
            fm.bottom = metricsInt.bottom
        }

        var newWidth = bounds.width()
        val newHeight = bounds.height()

        // Zero-size bounds keep the previous gradients and size.
        if (newWidth != width || newHeight != height) {
            if (newWidth > 0 && newHeight > 0) {
                width = newWidth
                height = newHeight
                val colors = if (colors.size == 1) {
                    intArrayOf(colors[0], colors[0])
                } else colors
                baseMatrix = Matrix()
                baseGradient = LinearGradient(
                    0f, 0f,
                    width.toFloat(), 0f,
                    colors, null,
                    Shader.TileMode.CLAMP
                )

                if (hasHighlight) {
                    highlightAngle = 10f
                    highlightWidth = "".run {
                        (paint.measureText(this) * 1.8f)
                    }
                    highlightMatrix = Matrix()
                    // Keeps the RGB and sets alpha to 0x14, so the band edges are faint; for
                    // example, 0xFFFFFFFF becomes 0x14FFFFFF.
                    val halfColor = (highlightColor and 0xffffff) or 0x14000000
                    highlightGradient = LinearGradient(
                        0f, 0f,
                        highlightWidth, 0f,
                        intArrayOf(halfColor, highlightColor, halfColor),
                        floatArrayOf(0.1f, 0.5f, 0.9f),
                        Shader.TileMode.CLAMP
                    )

                    // Starts the band fully left of the span.
                    offset = -highlightWidth
                }
            }
        }
        this.text = text
        // Adds 5 pixels of extra advance to the width.
        newWidth += 5
        return newWidth
    }
}
