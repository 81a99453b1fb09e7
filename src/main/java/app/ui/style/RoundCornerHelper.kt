/*
 * Clips a view's drawing to rounded corners. loadAttributes must run first: it reads the crop
 * switch and the corner radii, and it creates the two paints only when cropping is on and some
 * radius is positive. drawClipped then draws the content into an offscreen layer, erases the outer
 * part of each rounded corner with the DST_OUT paint, and restores the layer so the result is
 * composited. Otherwise it draws the content directly.
 */
package app.ui.style

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.common.function.Function0
import com.torreria.R

class RoundCornerHelper(val targetView: View) {
    /**
     * Stays false unless the crop attribute is true; in that case drawClipped draws the content
     * unclipped.
     */
    var cropEnabled = false

    /**
     * Default radius; each corner falls back to it when its own attribute is missing. hasRadius
     * counts it even if every corner radius is zero.
     */
    var radius = 0f
    var topLeftRadius = 0f
    var topRightRadius = 0f
    var bottomLeftRadius = 0f
    var bottomRightRadius = 0f
    var radiusAdjustBounds = false

    /**
     * Filled with DST_OUT, so whatever it covers is erased from the layer. It stays null until
     * loadAttributes enables cropping.
     */
    var borderPaint: Paint? = null
    /**
     * Plain paint with no xfermode, used only as the saveLayer paint.
     */
    var clearPaint: Paint? = null

    inline fun drawClipped(canvas: Canvas, content: Function0<Unit>) {
        if (cropEnabled && hasRadius()) {
            val rectF = RectF(0.0f, 0.0f, canvas.width.toFloat(), canvas.height.toFloat())
            // The offscreen layer makes the DST_OUT paths below erase only pixels drawn by
            // content, not what lies beneath the view.
            canvas.saveLayer(rectF, clearPaint)
            content.invoke()
            // Each corner outside its arc is cleared with the DST_OUT paint
            if(topLeftRadius > 0) borderPaint?.apply {
                val leftTopPath = Path().apply {
                    moveTo(0f, topLeftRadius)
                    lineTo(0f, 0f)
                    lineTo(topLeftRadius, 0f)
                    // The path runs along the corner square's two outer edges, then arcs back. For
                    // example, radius 10 erases the 10 by 10 square minus the quarter circle
                    // centred at (10,10).
                    arcTo(RectF(0f, 0f, 2 * topLeftRadius, 2 * topLeftRadius), -90f, -90f)
                    close()
                }
                canvas.drawPath(leftTopPath, this)
            }

            if(topRightRadius > 0) borderPaint?.apply {
                val rightTopPath = Path().apply {
                    // The corner position comes from targetView.width, while the layer bounds come
                    // from the canvas size.
                    val w = targetView.width
                    moveTo(w - topRightRadius, 0f)
                    lineTo(w.toFloat(), 0f)
                    lineTo(w.toFloat(), topRightRadius)
                    arcTo(RectF(w - 2 * topRightRadius, 0f, w.toFloat(), 2 * topRightRadius), 0f, -90f)
                    close()
                }
                canvas.drawPath(rightTopPath, this)
            }

            if(bottomLeftRadius > 0) borderPaint?.apply {
                val bottomLeftPath = Path().apply {
                    val h = targetView.height
                    moveTo(0f, h - bottomLeftRadius)
                    lineTo(0f, h.toFloat())
                    lineTo(bottomLeftRadius, h.toFloat())
                    arcTo(RectF(0f, h - 2 * bottomLeftRadius, 2 * bottomLeftRadius, h.toFloat()), 90f, 90f)
                    close()
                }
                canvas.drawPath(bottomLeftPath, this)
            }

            if(bottomRightRadius > 0) borderPaint?.apply {
                val bottomRightPath = Path().apply {
                    val h = targetView.height
                    val w = targetView.width
                    moveTo(w - bottomRightRadius, h.toFloat())
                    lineTo(w.toFloat(), h.toFloat())
                    lineTo(w.toFloat(), h - bottomRightRadius)
                    arcTo(RectF(w - 2 * bottomRightRadius, h - 2 * bottomRightRadius, w.toFloat(), h.toFloat()), 0f, 90f)
                    close()
                }
                canvas.drawPath(bottomRightPath, this)
            }
            // Restoring composites the layer, with its erased corners transparent, back onto the
            // canvas.
            canvas.restore()
        } else {
            content.invoke()
        }
    }

    /**
     * True when the default radius or any corner radius is positive; zero or negative values count
     * as absent.
     */
    fun hasRadius(): Boolean = radius > 0 || topRightRadius > 0 || topLeftRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0


    fun loadAttributes(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.StyleLayout)
        //裁剪开关
        cropEnabled = array.getBoolean(R.styleable.StyleLayout_ui_foregroundCropEnable, false)
        // Radii are read only when cropping is on; otherwise they keep their current values.
        if (cropEnabled) {
            //圆角随边界调整
            radiusAdjustBounds = array.getBoolean(R.styleable.StyleLayout_rb_isRadiusAdjustBounds, false)
            //默认圆角
            radius = array.getDimension(R.styleable.StyleLayout_ui_radius, 0f)
            //左上圆角
            topLeftRadius = array.getDimension(R.styleable.StyleLayout_ui_topLeftRadius, radius)
            //右上圆角
            topRightRadius = array.getDimension(R.styleable.StyleLayout_ui_topRightRadius, radius)
            //左下圆角
            bottomLeftRadius = array.getDimension(R.styleable.StyleLayout_ui_bottomLeftRadius, radius)
            //右下圆角
            bottomRightRadius = array.getDimension(R.styleable.StyleLayout_ui_bottomRightRadius, radius)
        }
        array.recycle()

        // The paints are created only here. If the radii or cropEnabled are set later from code
        // without this branch running, borderPaint stays null, and drawClipped saves a layer but
        // erases no corners. A ViewGroup target also gets setWillNotDraw(false) so its own draw
        // pass runs.
        if (cropEnabled && hasRadius()) {
            borderPaint = Paint().apply {
                color = Color.WHITE
                isAntiAlias = true
                style = Paint.Style.FILL
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            }
            clearPaint = Paint().apply { this.xfermode = null }
            (targetView as? ViewGroup)?.apply { setWillNotDraw(false) }
        }
    }
}
