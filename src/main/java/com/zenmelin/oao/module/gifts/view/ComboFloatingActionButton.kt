/*
 * Floating action button that paints a circular progress ring around its normal content: a full
 * back circle, then an arc starting at the top whose sweep is progress divided by maxProgress.
 * Colors, stroke width, progress and max are read from XML attributes, with the field values as
 * defaults. The public progressAnimator is started and fed by callers. Its update listener and end
 * listener are registered in init, re-registered on attach and removed on detach. When the
 * animation ends, the button hides itself and then calls progressEndListener.
 */
package com.zenmelin.oao.module.gifts.view

import com.zenmelin.oao.ktx.dpToPx
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import app.listeners.ClickHandler
import app.listeners2.AnimatedValueUpdateListener
class ComboFloatingActionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FloatingActionButton(context, attrs, defStyleAttr) {

    private companion object {
        const val ZERO = 0
    }

    var progressEndListener: (() -> Unit)? = null

    private var progressColor: Int = 0xFFFFF49A.toInt()
    private var progressBackColor: Int = 0xFF1F1F1F.toInt()
    private var progressWidth: Int = dpToPx(3)
    var progress: Int = 30
    var maxProgress: Int = 100


    val progressAnimator = ValueAnimator()
    private val progressPaint = Paint()

    private val updateListener = AnimatedValueUpdateListener(this, 5)
    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            // The view is hidden before the callback runs, so the end listener already sees it
            // gone.
            setVisibleIf(false)
            progressEndListener?.invoke()
        }

        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {

        }
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ComboFloatingActionButton).apply {
            progressColor = getColor(R.styleable.ComboFloatingActionButton_progressColor, progressColor)
            progressBackColor = getColor(R.styleable.ComboFloatingActionButton_progressBackColor, progressBackColor)
            progressWidth = getDimensionPixelSize(R.styleable.ComboFloatingActionButton_progressWidth, progressWidth)
            progress = getInt(R.styleable.ComboFloatingActionButton_progress, progress)
            maxProgress = getInt(R.styleable.ComboFloatingActionButton_maxProgress, maxProgress)
            recycle()
        }

        // 清除FAB自带的背景
        backgroundTintList = ColorStateList.valueOf(0x00000000)

        progressPaint.isAntiAlias = true
        progressPaint.style = Paint.Style.STROKE
        // The stroke width is fixed here from the resolved attribute, so later changes to
        // progressWidth do not affect the paint.
        progressPaint.strokeWidth = progressWidth.toFloat()
        progressPaint.strokeCap = Paint.Cap.ROUND

        progressAnimator.addUpdateListener(updateListener)
        progressAnimator.addListener(animatorListener)
    }

    override fun draw(canvas: Canvas) {
        // The ring is inset by half the stroke so the stroke stays inside the view bounds. Integer
        // division drops the odd pixel, for example 9 px gives an inset of 4.
        val strokeWidth = progressWidth / 2
        val rect = RectF(0f + strokeWidth, 0f + strokeWidth, width.toFloat() - strokeWidth, height.toFloat() - strokeWidth)
        // draw background
        progressPaint.color = progressBackColor
        canvas.drawArc(rect, 0f, 360f, false, progressPaint)
        // draw progress
        val rad = progress.toFloat() / maxProgress * 360f
        progressPaint.color = progressColor
        // The arc starts at -90°, which is 12 o'clock, and sweeps clockwise.
        canvas.drawArc(rect, -90f, rad, false, progressPaint)
        // The superclass is drawn last so the FAB's icon paints on top of the ring.
        super.draw(canvas)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each listener is removed before it is added so a view attached again does not register
        // it twice, since init already added both.
        progressAnimator.removeUpdateListener(updateListener)
        progressAnimator.addUpdateListener(updateListener)
        progressAnimator.removeListener(animatorListener)
        progressAnimator.addListener(animatorListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        progressAnimator.removeUpdateListener(updateListener)
        progressAnimator.removeListener(animatorListener)
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        // Every listener passed in, including null, is wrapped in a ClickHandler built with 10 and
        // this view before it reaches the superclass.
        super.setOnClickListener(ClickHandler(10, this, l))
    }

    fun setOnProgressEndListener(listener: () -> Unit) {
        progressEndListener = listener
    }
}
