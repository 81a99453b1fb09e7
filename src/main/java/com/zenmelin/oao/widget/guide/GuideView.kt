/*
 * Draws a translucent dark overlay with rounded transparent cutouts over its children. The
 * constructor sizes an ARGB bitmap from the given width and height and binds a private canvas to
 * it. Each onDraw wipes that bitmap, paints the dim layer, clears every rect in holes with a
 * CLEAR-mode paint, then copies the result onto the view. On detach the bitmap reference is
 * dropped and the canvas unbound, so any later onDraw skips the mask entirely.
 */
package com.zenmelin.oao.widget.guide

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.FrameLayout
import app.util2.NotchUtils2

@SuppressLint("ViewConstructor")
class GuideView(context: Context, width: Int, height: Int) : FrameLayout(context) {

    private val paint = Paint()
    private val holes = arrayListOf<RectF>()
    private val highlights = arrayListOf<RectF>()

    private var bitmap: Bitmap? = null
    private val maskCanvas: Canvas

    init {
        val s = RectF()
        if (context is Activity) {
            NotchUtils2.detectNotch(context)
        }
        // FrameLayout skips onDraw when it has no background, so without this the mask would never
        // be painted.
        setWillNotDraw(false)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        // A zero size means full screen: width 0 with a 1080-pixel-wide display gives w = 1080,
        // while width 600 is kept as 600; height follows the same rule.
        val w = if (width == 0) {
            dm.widthPixels
        } else {
            width
        }
        val h = if (height == 0) {
            dm.heightPixels
        } else {
            height
        }
        s.set(
            0F,
            0F,
            w.toFloat(),
            h.toFloat()
        )
        // ARGB_8888 keeps an alpha channel, which the cleared holes need in order to show the
        // content beneath as transparent.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        maskCanvas = Canvas(bitmap!!)
        paint.color = Color.WHITE
        // Under CLEAR every pixel the paint covers becomes fully transparent whatever its color,
        // which is what cuts the holes out of the dim layer.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        paint.isAntiAlias = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            clearFocus()
            // onDraw reaches the bitmap through a null-safe call, so once it is null here, drawing
            // simply stops.
            bitmap = null
            maskCanvas.setBitmap(null)
            removeAllViews()
            holes.clear()
            highlights.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 半透明遮罩，holes 区域被清除成镂空
        bitmap?.apply {
            // The mask is rebuilt from scratch on each frame; without the erase, holes removed
            // since the last frame would stay visible.
            eraseColor(Color.TRANSPARENT)
            // Alpha 0xB3 (179 of 255) over black gives the dim layer; the holes are then cleared
            // out of it.
            maskCanvas.drawColor(0xB3000000.toInt())
            holes.forEach { hole ->
                maskCanvas.drawRoundRect(
                    hole,
                    10f,
                    10f,
                    paint
                )
            }
            canvas.drawBitmap(this, 0F, 0F, null)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return super.onTouchEvent(ev)
    }
}
