/*
 * Draws a dimmed mask over the screen with rounded clear holes over chosen target views, and
 * places each step's hint view next to its target. Callers fill steps and then call layoutSteps.
 * That turns each target's screen position into a highlight rectangle and adds the hint as a
 * child. onDraw repaints the mask from highlightRects on every draw. Once shown is set, touches
 * outside the holes are consumed.
 */
package com.zenmelin.oao.module.game.story.guide

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.FrameLayout
import app.guide2.GuideOrientation
import app.guide2.GuideTarget
import app.util2.NotchUtils2

@SuppressLint("ViewConstructor")
class GuideView(context: Context, maskWidth: Int, maskHeight: Int) : FrameLayout(context) {

    val paint: Paint = Paint()

    val highlightRects = ArrayList<RectF>()

    val steps = ArrayList<GuideTarget>()

    var bitmap: Bitmap? = null
    val maskCanvas: Canvas

    var shown = false

    init {
        if (context is Activity) {
            NotchUtils2.detectNotch(context)
        }
        // FrameLayout skips onDraw by default, and without this call the mask would never be
        // painted.
        setWillNotDraw(false)
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var displayMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(displayMetrics)
        var point = Point()
        manager.defaultDisplay.getRealSize(point)

        // A zero argument means the display's real pixel size from getRealSize, and any other
        // value is used as given.
        val width = if (maskWidth == 0) point.x else maskWidth
        val height = if (maskHeight == 0) point.y else maskHeight
        var rectF = RectF()
        rectF[0F, 0F, width.toFloat()] = height.toFloat()
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        maskCanvas = Canvas(bitmap!!)
        paint.color = Color.WHITE
        // CLEAR makes every shape drawn with this paint erase pixels to transparent, which is how
        // the holes are cut.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        paint.isAntiAlias = true

    }


    /**
     * Call after the targets are laid out, because an unlaid target reports zero size and origin.
     * Each call appends rectangles and adds hints again.
     */
    fun layoutSteps() {
        steps.forEach { curStep ->
            var offset = 0F

            val isHorizontal = curStep.gravity == GuideOrientation.VERTICAL

            val location = IntArray(2)
            val windowPos = IntArray(2)

            val curTarget = curStep.targetView
            curTarget.getLocationInWindow(windowPos)
            curTarget.getLocationOnScreen(location)
            //拿出目标控件出现在屏幕中的位置
            val childWidth = curTarget.width
            val childHeight = curTarget.height

            val w = (childWidth * curStep.widthRatio).toInt()
            val h = (childHeight * curStep.heightRatio).toInt()
            // These are screen coordinates painted at this view's origin. For example, a target at
            // (100,200), 200x80 with ratios 1, gives RectF(100,200,300,280).
            val l = location[0].toFloat() - offset
            val t = location[1].toFloat() - offset

            val r = l + w + offset * 2
            val b = t + h + offset * 2
            highlightRects.add(RectF(l, t, r, b))
            curStep.parentView?.let {
                val lp = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                it.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
                val childW = it.measuredWidth
                val childH = it.measuredHeight
                // With VERTICAL gravity the hint sits above the target. For example, t=200, hint
                // height 60 and offsetY 10 give topMargin 150.
                var curH = t + if (isHorizontal) -childH else 0
                curH += curStep.offsetY
                val curW = r + curStep.offsetX
                lp.topMargin = curH.toInt()
                // An unarmed hint starts at the rectangle's right edge plus offsetX. An armed hint
                // ignores x and is centered horizontally.
                if (!curStep.armed) {
                    lp.leftMargin = curW.toInt()
                } else {
                    lp.leftMargin = 0
                }
                if (curStep.armed) {
                    lp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                } else {
                    lp.gravity = Gravity.START or Gravity.TOP
                }
                addView(it, lp)
            }
        }
        shown = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            clearFocus()
            // With bitmap set to null, onDraw draws nothing after detach.
            bitmap = null
            maskCanvas.setBitmap(null)
            removeAllViews()
            highlightRects.clear()
            steps.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmap?.let {
            it.eraseColor(Color.TRANSPARENT)
            maskCanvas.drawColor(-0x4d000000)
            // Filling first and then erasing turns each rectangle into a transparent hole with
            // rounded corners.
            highlightRects.forEach { rect -> maskCanvas.drawRoundRect(rect, 10F, 10F, paint) }
            canvas.drawBitmap(it, 0F, 0F, null)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (shown && event != null) {
            val point = highlightRects.firstOrNull { it.contains(event.x, event.y) }
            // Inside a hole the touch goes to super, which returns false for a non-clickable view,
            // so the touch falls through to the views underneath. Outside a hole, returning shown
            // swallows it.
            point?.let { super.onTouchEvent(event) } ?: shown
        } else {
            // Before layoutSteps runs, touches get the default handling.
            shown || super.onTouchEvent(event)
        }
    }
}
