/*
 * Draws a horizontal pill-shaped progress bar: a rounded track in backColor with a rounded fill
 * over it, whose width is the progress fraction of the view width, shaded by a two-colour
 * gradient. setProgress stores progress as a fraction and either sets it at once or animates it
 * with one reused ValueAnimator whose updates write progress and invalidate. init reads colours
 * and an optional starting progress from XML. onDetachedFromWindow ends and discards the animator,
 * so a later animated call builds a new one.
 */
package com.zenmelin.oao.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.zenmelin.oao.R

class SimpleProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint = Paint(Paint.DITHER_FLAG or Paint.ANTI_ALIAS_FLAG)

    private var backColor = 0xFF50504E.toInt()

    private var progressAnimator: ValueAnimator? = null
    /**
     * Fraction of max, not clamped: 150 of 100 gives 1.5.
     */
    private var progress: Float = 0f

    /**
     * Read only by onDraw; the attribute colours replace this default at the end of init.
     */
    var gradientColors: IntArray = intArrayOf(0xFFE1CFB8.toInt(), 0xFFFFFFFF.toInt())
    /**
     * With stops at 0.5 and 1, the first colour is solid over the first half of the fill and
     * blends into the second over the rest.
     */
    private val gradientPositions = floatArrayOf(0.5f, 1f)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SimpleProgressBar)
        backColor = a.getColor(R.styleable.SimpleProgressBar_progressBackColor, 0xFF50504E.toInt())
        val defaultColor = a.getColor(R.styleable.SimpleProgressBar_progressColor, 0xFF40D26D.toInt())
        // Start and end colours each default to progressColor, so setting only that attribute
        // gives a flat fill.
        val startColor = a.getColor(R.styleable.SimpleProgressBar_progressStartColor, defaultColor)
        val endColor = a.getColor(R.styleable.SimpleProgressBar_progressEndColor, defaultColor)

        // Initial progress applies only when both max and progress are set in XML and both are
        // positive, and it is set without animation.
        if (a.hasValue(R.styleable.SimpleProgressBar_android_max) && a.hasValue(R.styleable.SimpleProgressBar_android_progress)) {
            val p =a.getInt(R.styleable.SimpleProgressBar_android_progress, DEFAULT_MAX)
            val m = a.getInt(R.styleable.SimpleProgressBar_android_max, DEFAULT_MAX)
            if (p > 0 && m > 0) {
                setProgress(0L, p, m)
            }
        }
        gradientColors = intArrayOf(startColor, endColor)
        a.recycle()

        if (!isInEditMode) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    fun setProgress(startDelay: Long, progress: Int, max: Int, animate: Boolean = false) {
        // A max below 1 is treated as 1, so 3 of 0 gives 3.0, while 30 of 120 gives 0.25.
        val newProgress = progress.toFloat() / if (max < 1) 1 else max
        // Compared with the current, possibly mid-animation, value; when equal, nothing happens
        // and a running animator is left alone.
        if (newProgress == this.progress) return
        val animator = this.progressAnimator
        if (animator != null && animator.isRunning) {
            // Ending a running animator jumps progress to its old target, so the next run starts
            // from there.
            animator.end()
        }

        if (animate) {
            // The animator is created once and reused; later calls only retarget it from the
            // current progress.
            if (progressAnimator == null) {
                progressAnimator = ValueAnimator.ofFloat(this.progress, newProgress).apply {
                    duration = 1000L
                    interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
                    addUpdateListener {
                        this@SimpleProgressBar.progress = it.animatedValue as Float
                        this@SimpleProgressBar.invalidate()
                    }
                }
            } else {
                progressAnimator?.setFloatValues(this.progress, newProgress)
            }

            progressAnimator?.startDelay = startDelay
            progressAnimator?.start()
        } else {
            this.progress = newProgress
            invalidate()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val animator = this.progressAnimator
        if (animator != null && animator.isRunning) {
            animator.end()
        }

        this.progressAnimator?.removeAllUpdateListeners()
        // Dropping the animator here means an animated setProgress after reattach creates a fresh
        // one.
        this.progressAnimator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The shader is cleared so the track is painted in flat backColor rather than the last
        // gradient.
        paint.shader = null
        paint.color = backColor
        // A corner radius of half the height gives round ends.
        canvas.drawRoundRect(
            0f, 0f, width.toFloat(), height.toFloat(), height / 2f, height / 2f, paint
        )
        val nowWidth = progress * width

        // The gradient spans only the filled width, so the colours stretch as progress grows.
        paint.shader = LinearGradient(
            0f, 0f, nowWidth, 0f, gradientColors, gradientPositions, Shader.TileMode.CLAMP
        )

        canvas.drawRoundRect(
            0f, 0f, nowWidth, height.toFloat(), height / 2f, height / 2f, paint
        )
    }

    companion object {
        /**
         * Also the fallback for the progress attribute, which is read only when present.
         */
        private const val DEFAULT_MAX = 0
    }

}
