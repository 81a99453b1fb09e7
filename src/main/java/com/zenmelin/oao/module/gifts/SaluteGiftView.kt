/*
 * Draws one salute-gift piece. In bullet mode it is a rounded bar in a color picked at random when
 * the view is created; otherwise it draws the image with an "X" plus multiplier label near its
 * bottom right. onSizeChanged centers bulletRect, and setBulletHeight resizes it around the same
 * vertical center. The animator fields and the listener are held for callers, and detaching drops
 * their listeners.
 */
package com.zenmelin.oao.module.gifts

import android.content.Context
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.TypedValue
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import app.gift.AnimationEndCallback
import kotlin.random.Random

class SaluteGiftView(context: Context) : AppCompatImageView(context) {

    companion object {
        private val COLORS = arrayOf(
            Color.parseColor("#ff0066"),
            Color.parseColor("#ffff66"),
            Color.parseColor("#99ccff"),
            Color.parseColor("#cc3366"),
            Color.parseColor("#9999ff"),
            Color.parseColor("#66ccff"),
            Color.parseColor("#00ccff"),
            Color.parseColor("#ffffff")
        )
    }

    var isBulletMode = true
    /**
     * 8 dp converted to pixels; at density 2 this is 16 px. Half of it is used as the corner
     * radius.
     */
    val bulletWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics
    )
    val bulletHeight = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 30f, resources.displayMetrics
    )
    private val bulletPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val bulletRect = RectF()

    var multiplier: Int = 0
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFFFFF")
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics
        )
    }

    var bulletAnimator: ObjectAnimator? = null
    var animatorSet: AnimatorSet? = null

    var animatorListener: AnimationEndCallback? = null

    var isRunning = false

    init {
        // nextInt excludes its upper bound, so the index runs from 0 to COLORS.size - 1.
        val pos = Random.nextInt(0, COLORS.size)
        val color = COLORS[pos]
        bulletPaint.color = color
    }

    override fun onDetachedFromWindow() {
        // Removing listeners keeps end callbacks from reaching a detached view; the animators are
        // not cancelled here.
        bulletAnimator?.removeAllListeners()
        animatorSet?.removeAllListeners()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas?) {
        if (isBulletMode) {
            // The corner radius is half the bar's width, so both ends are fully rounded.
            canvas?.drawRoundRect(bulletRect, bulletWidth / 2, bulletWidth / 2, bulletPaint)
        } else {
            super.onDraw(canvas)
            // With multiplier 3 this draws "X3" with its right edge 10 px inside the view and its
            // baseline on the bottom edge.
            val text = "X$multiplier"
            val eplison = 10
            val textWidth = textPaint.measureText(text)
            canvas?.drawText(text, width - textWidth - eplison, height.toFloat(), textPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // For w=100, h=200, a bar width of 16 and a bar height of 60, the bar spans 42 to 58
        // horizontally and 70 to 130 vertically.
        val left = (w - bulletWidth) / 2
        val top = (h - bulletHeight) / 2
        bulletRect.set(left, top, left + bulletWidth, top + bulletHeight)
    }

    @Keep
    fun setBulletHeight(height: Float) {
        // Keeps the bar centered vertically: with a view height of 200 and a new height of 100,
        // top becomes 50 and bottom 150. The width is untouched.
        bulletRect.top = (this@SaluteGiftView.height - height) / 2
        bulletRect.bottom = bulletRect.top + height
        invalidate()
    }

    fun setOnAnimatorListener(listener: AnimationEndCallback?) {
        this.animatorListener = listener
    }


}
