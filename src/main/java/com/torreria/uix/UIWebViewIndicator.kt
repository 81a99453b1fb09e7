package com.torreria.uix

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * Thin page-load bar of a web page: a line across the top whose length is currentProgress
 * percent of the width. startIndicatorAnimation creeps it towards 90 while the page loads;
 * setProgress moves it to the page's reported progress. state is 0 idle, 1 loading, 2 done.
 */
class UIWebViewIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF40D26D.toInt() }
    private val barHeight = 2 * resources.displayMetrics.density

    /** Percent of the width, 0 to 100. */
    var currentProgress = 0f
        set(value) {
            field = value
            invalidate()
        }

    var progressAnimator: ValueAnimator? = null
        private set

    var state = 0

    /**
     * Starts the slow creep from the current progress to 90. With restart the bar first goes
     * back to 0.
     */
    fun startIndicatorAnimation(restart: Boolean) {
        if (restart) currentProgress = 0f
        state = 1
        animateTo(90f, 8000L)
    }

    /**
     * Moves the bar to the page's progress (0 to 100); a value below the current one is ignored.
     */
    fun setProgress(progress: Int) {
        if (progress <= currentProgress) return
        animateTo(progress.toFloat(), 300L)
    }

    private fun animateTo(target: Float, duration: Long) {
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofFloat(currentProgress, target).apply {
            this.duration = duration
            interpolator = DecelerateInterpolator()
            addUpdateListener { currentProgress = it.animatedValue as Float }
            start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(barHeight.toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width * currentProgress / 100f, height.toFloat(), paint)
    }
}
