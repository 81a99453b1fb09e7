/*
 * FrameLayout that lets the user drag its first child away to dismiss it. Moves that are more
 * vertical than horizontal are intercepted. While dragging, the child follows the finger and
 * shrinks with distance, and backAlpha dims the background by the same factor. On release, a fast
 * downward fling or a scale under dismissThreshold runs a 100 ms shrink whose end
 * DismissProgressListener reports. Otherwise, restoreAnimatorSet returns the child to rest in 200
 * ms and DismissAnimatorListener fires the drag and finish callbacks.
 */
package com.zenmelin.oao.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.view.ChildTransformUpdateListener
import kotlin.math.abs

class ViewTouchDismissLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var downRawY = 0f
    private var downRawX = 0f
    private var dismissScale = 1f
    /**
     * A release below this scale dismisses; with a height of 1000, that means a vertical drag
     * between 400 and 1600 px.
     */
    private val dismissThreshold = 0.60f
    private var contentView: View? = null
    private var backgroundView: View? = null

    /**
     * When this is true, both touch methods defer to FrameLayout and drag-to-dismiss is off.
     */
    var disEnableTouchClose = false

    /**
     * The restoreAnimator built in onFinishInflate holds these same instances, and each release
     * rewrites their values before restoreAnimatorSet starts.
     */
    private val translationXHolder = PropertyValuesHolder.ofFloat("translationX", 0f, 0f)
    private val translationYHolder = PropertyValuesHolder.ofFloat("translationY", 0f, 0f)
    private val scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 1f)
    private val scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 1f)
    private val alphaAnimator = ValueAnimator.ofFloat(1f, 1f)

    // Redraws the dimmed background and fades the background view along with it
    private var backAlpha = 1f
        set(value) {
            field = value
            // invalidate reruns onDraw, which paints the dim only when backgroundView is null.
            invalidate()
            backgroundView?.alpha = value
        }

    private var restoreAnimatorSet: AnimatorSet? = null

    private var dismissAnimator: ObjectAnimator? = null

    var onVerticalDrag: (() -> Unit)? = null
    var onDismissFinished: (() -> Unit)? = null
    var onDismissProgress: ((progress: Float) -> Unit)? = null
    var onDragProgress: ((progress: Float) -> Unit)? = null

    private var downX = 0
    private var downY = 0
    private var downTime = 0L

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Listeners are removed before each cancel so that teardown neither pushes backAlpha nor
        // fires onDismissFinished. They are then re-added so the animators still work if the view
        // is attached again.
        alphaAnimator.removeAllUpdateListeners()
        alphaAnimator.cancel()
        alphaAnimator.addUpdateListener { backAlpha = it.animatedValue as Float }
        restoreAnimatorSet?.removeAllListeners()
        restoreAnimatorSet?.cancel()
        restoreAnimatorSet?.addListener(DismissAnimatorListener(this))
        // The running dismiss animation is cancelled while its listener is still attached, so the
        // cancel's end callback still reports onDismissProgress.
        if (dismissAnimator?.isRunning == true) {
            dismissAnimator?.cancel()
        }
        dismissAnimator?.removeAllListeners()
    }

    override fun onDraw(canvas: Canvas?) {
        if (backgroundView == null) {
            // For example, a backAlpha of 0.5 gives black at alpha 127.
            val backColor = Color.argb((backAlpha * 255.toInt()).toInt(), 0, 0, 0)
            canvas?.drawColor(backColor)
        }
        super.onDraw(canvas)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        contentView = getChildAt(0)
        // Only the first child is dragged. With no backgroundView, setWillNotDraw(false) lets this
        // ViewGroup run onDraw to paint the dim.
        contentView?.let { child ->
            setWillNotDraw(backgroundView != null)
            val restoreAnimator = ObjectAnimator.ofPropertyValuesHolder(
                child,
                translationXHolder,
                translationYHolder,
                scaleXHolder,
                scaleYHolder
            )
            alphaAnimator.addUpdateListener { backAlpha = it.animatedValue as Float }
            val childTransformUpdateListener = ChildTransformUpdateListener(child, 1, this)
            restoreAnimator.addUpdateListener(childTransformUpdateListener)
            // The child transform and backAlpha animate together over 200 ms.
            restoreAnimatorSet = AnimatorSet().apply {
                playTogether(restoreAnimator, alphaAnimator)
                duration = 200

                addListener(DismissAnimatorListener(this@ViewTouchDismissLayout))
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (disEnableTouchClose) {
            return super.onInterceptTouchEvent(ev)
        }
        if (ev.pointerCount > 1) {
            return super.onInterceptTouchEvent(ev)
        }
        val x = ev.x.toInt()
        val y = ev.y.toInt()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
                // The release velocity in onTouchEvent is measured from this down time.
                downTime = SystemClock.uptimeMillis()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(x - downX)
                val dy = abs(y - downY)
                // Any move with more vertical than horizontal travel, such as dx 5 and dy 6, takes
                // the gesture from the child.
                return if (dy > dx) {
                    onVerticalDrag?.invoke()
                    true
                } else {
                    super.onInterceptTouchEvent(ev)
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        val target = contentView ?: return super.onTouchEvent(e)
        if (disEnableTouchClose || e.pointerCount > 1) {
            return super.onTouchEvent(e)
        }
        when (e.action) {
            MotionEvent.ACTION_MOVE -> {
                // The first MOVE of a gesture records its raw start point, and the reset to 0 on
                // release arms this again for the next gesture.
                if (downRawY == 0f) {
                    downRawY = e.rawY
                }
                if (downRawX == 0f) {
                    downRawX = e.rawX
                }
                val dragProgress = e.rawY - downRawY
                val dragProgressX = e.rawX - downRawX
                target.translationY = dragProgress
                target.translationX = dragProgressX
                // With a height of 1000, a drag of 300 gives a scale of 0.7.
                dismissScale = abs(height - abs(dragProgress)) / height
                // Beyond twice the height the formula exceeds 1 (a drag of 2500 gives 1.5), so it
                // is capped.
                if (dismissScale > 1f) dismissScale = 1f
                target.scaleX = dismissScale
                target.scaleY = dismissScale
                this.backAlpha = dismissScale
                onDragProgress?.invoke(dismissScale)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Velocity is in px per ms since down, so only downward drags can exceed 1.
                val velocity = target.translationY / (SystemClock.uptimeMillis() - downTime)
                if (velocity > 1f || dismissScale < dismissThreshold) {
                    this.backAlpha = 0f

                    val child = contentView
                    if (child != null) {
                        if (dismissAnimator?.isStarted == true || dismissAnimator?.isRunning == true) {
                            dismissAnimator?.cancel()
                        }
                        val holders = mutableListOf<PropertyValuesHolder>()
                        // Scale and alpha shrink toward 0.1 only when they start above it (for
                        // example, from 0.5 to 0.1); translation always returns to 0.
                        if (dismissScale > 0.1f) {
                            holders.add(PropertyValuesHolder.ofFloat("scaleX", dismissScale, 0.1f))
                            holders.add(PropertyValuesHolder.ofFloat("scaleY", dismissScale, 0.1f))
                            holders.add(PropertyValuesHolder.ofFloat("alpha", dismissScale, 0.1f))
                        }
                        holders.add(PropertyValuesHolder.ofFloat("translationY", child.translationY, 0f))

                        holders.add(PropertyValuesHolder.ofFloat("translationX", child.translationX, DEFAULT_VALUE.toFloat()))
                        dismissAnimator = ObjectAnimator.ofPropertyValuesHolder(child, *holders.toTypedArray())
                        dismissAnimator?.addListener(DismissProgressListener(this))
                        dismissAnimator?.duration = 100
                        dismissAnimator?.start()
                    }
                } else if (target.translationY != 0f || target.translationX != 0f) {
                    // The restore runs only if the child moved. Each holder animates from its
                    // current value back to rest, and the background goes from the current dim
                    // back to 1.
                    translationYHolder.setFloatValues(target.translationY, 0f)
                    translationXHolder.setFloatValues(target.translationX, 0f)

                    scaleXHolder.setFloatValues(target.scaleX, 1f)
                    scaleYHolder.setFloatValues(target.scaleY, 1f)
                    alphaAnimator.setFloatValues(backAlpha, 1f)
                    restoreAnimatorSet?.start()
                }
                // Clearing the drag state lets the next gesture's first MOVE record a fresh start.
                downRawY = 0f
                downRawX = 0f
                dismissScale = 1f
                return true
            }
            else -> {
                // Consuming DOWN and the other actions keeps the gesture's later events coming
                // here.
                return true
            }
        }
    }
}
