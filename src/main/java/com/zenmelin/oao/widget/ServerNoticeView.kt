/*
 * A one-shot marquee: it scrolls two copies of one layout across the view with a ValueAnimator,
 * and the content moves left. init takes a fallback item width and a usable width from the screen
 * size. If android:layout is set, it inflates that layout twice and passes both copies to
 * setupContent. setupContent measures the first copy, picks the gap and start padding, and sets
 * scrollRange. startScroll then animates the scroll offset from 0 to scrollRange at a fixed speed,
 * calls scrollTo on each frame, and invokes onActionEnd when the run finishes. Touch is swallowed
 * and scroll bars are hidden, so only the animation moves the content.
 */
package com.zenmelin.oao.widget

import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.dpToPxFloat
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.Space
import com.zenmelin.oao.R
import app.util2.DisplayUtil

class ServerNoticeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr), Animator.AnimatorListener,
    ValueAnimator.AnimatorUpdateListener {

    private val container: LinearLayout

    /**
     * Pixels per second. With scrollRange 900, startScroll gives 900 / 180 * 1000 = 5000 ms.
     */
    private val scrollSpeed = 180
    /**
     * Starts as screen width minus 50dp, and setupContent replaces it with the measured width when
     * that width is positive.
     */
    private var itemWidth = 0

    /**
     * Screen width minus 100dp. Half of it becomes the leading padding, and it also sets the gap
     * rule.
     */
    private val maxWidth: Float

    /**
     * Defaults to 2.5 item widths; with itemWidth 1000 that gives 2500. setupContent recomputes
     * it, and a caller can still set it before startScroll.
     */
    var scrollRange: Int = 0

    var onActionEnd: (() -> Unit)? = null

    init {
        DisplayUtil.updateScreenSize()
        itemWidth = DisplayUtil.screenWidth - dpToPx(50)
        DisplayUtil.updateScreenSize()
        maxWidth = DisplayUtil.screenWidth - dpToPxFloat(100f)
        scrollRange = itemWidth * 2 + itemWidth / 2
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ServerNoticeView, defStyleAttr, 0)
        val layoutId = ta.getResourceId(R.styleable.ServerNoticeView_android_layout, -1)
        ta.recycle()
        // HorizontalScrollView takes only one child, so any existing children are cleared before
        // the container is added as that child.
        removeAllViews()
        container = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            this@ServerNoticeView.addView(this)
        }

        // -1 means the attribute is absent, and the caller must then call setupContent itself.
        if (layoutId != -1) {
            val converView =
                LayoutInflater.from(context).inflate(layoutId, null, false)
            val secondConverView =
                LayoutInflater.from(context).inflate(layoutId, null, false)
            setupContent(converView, secondConverView)
        }
    }

    override fun awakenScrollBars(): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        //关闭touch事件
        return true
    }


    fun setupContent(converView: View, secondConverView: View) {
        container.removeAllViews()
        // Two zero specs are UNSPECIFIED, so measuredWidth is the content's natural width.
        converView.measure(0, 0)
        if (converView.measuredWidth > 0) {
            itemWidth = converView.measuredWidth
        }
        // Gap example with maxWidth 900 px at density 2: itemWidth 200 gives itemSpace 250, which
        // is not below 200 px, so the gap is 250. itemWidth 400 gives 50, so the gap falls back to
        // 150dp.
        val spaceWidth = if (itemWidth < maxWidth / 2) {
            val itemSpace = maxWidth / 2 - itemWidth
            if (itemSpace < dpToPx(100)) {
                dpToPxFloat(150f)
            } else {
                itemSpace
            }
        } else {
            dpToPxFloat(150f)
        }

        // The first copy begins half of maxWidth in from the left edge.
        startPadding = maxWidth / 2f
        container.addView(converView, LinearLayout.LayoutParams(-2, -2))
        container.addView(Space(context), spaceWidth.toInt(), 0)
        container.addView(secondConverView)
        container.setPadding(startPadding.toInt(), 0, dpToPx(30), 0)
        // The range spans both copies and the gap but not the start padding.
        scrollRange = (itemWidth + spaceWidth + itemWidth).toInt()
    }


    private var animator: ValueAnimator? = null


    var startPadding = 0f


    /**
     * Listeners are stripped before cancel. Cancelling also ends the animator, so without this the
     * old run would invoke onActionEnd.
     */
    fun startScroll() {
        animator?.removeAllListeners()
        animator?.removeAllUpdateListeners()
        animator?.takeIf { it.isStarted || it.isRunning }?.cancel()
        val a = ValueAnimator.ofInt(0, scrollRange)
        a.addListener(this)
        a.addUpdateListener(this)
        a.interpolator = LinearInterpolator()
        a.duration = (scrollRange.toFloat() / scrollSpeed * 1000).toLong()
        // The scroll waits 200 ms before moving.
        a.startDelay = 200
        this.animator = a
        a.start()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    /**
     * Only a natural end reaches this, because both startScroll and detach remove listeners before
     * cancelling.
     */
    override fun onAnimationEnd(animation: Animator) {
        onActionEnd?.invoke()
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast holds because the animator was built with ofInt.
        val x = animation.animatedValue as Int
        scrollTo(x, 0)
    }

    override fun onDetachedFromWindow() {
        // Listeners are removed first so that cancel and end here do not call onActionEnd. The
        // callback is then cleared to drop its reference.
        animator?.removeAllListeners()
        animator?.removeAllUpdateListeners()
        animator?.takeIf { it.isRunning }?.apply {
            cancel()
            end()
        }
        onActionEnd = null
        super.onDetachedFromWindow()
    }

}
