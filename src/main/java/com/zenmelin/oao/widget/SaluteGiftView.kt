/*
 * Draws either a pill-shaped coloured bar or the image with an "X<count>" label in its
 * bottom-right corner, depending on the bullet flag. Each instance picks its bar colour at random
 * from a fixed palette. onSizeChanged centres the bar rectangle in the view. setBulletHeight then
 * resizes that rectangle about the vertical centre and redraws, so an ObjectAnimator can drive it
 * through the "bulletHeight" property name.
 */
package com.zenmelin.oao.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.appcompat.widget.AppCompatImageView
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue

class SaluteGiftView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        private val bulletColors = arrayOf(Color.parseColor("#ff0066"), Color.parseColor("#ffff66"), Color.parseColor("#99ccff")
                , Color.parseColor("#cc3366"), Color.parseColor("#9999ff"), Color.parseColor("#66ccff")
                , Color.parseColor("#00ccff"), Color.parseColor("#ffffff"))
    }

    private val bulletWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
    private var bulletHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, resources.displayMetrics)
    /**
     * Chosen once per instance; nextInt excludes its upper bound, so the index runs from 0 to 7
     * across the 8 palette entries.
     */
    private var bulletColor = bulletColors[kotlin.random.Random.nextInt(0, bulletColors.size)]
    private var bulletPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val bulletRectF = RectF()

    private var textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private var giftNum: Int = 0

    init {
        bulletPaint.color = bulletColor
        textPaint.color = Color.parseColor("#3c3c3c")
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics)
    }

    private var bulletAnimator: ObjectAnimator? = null
    private var animatorSet: AnimatorSet? = null
    private var bullet = true

    fun setBulletHeight(value: Float) {
        // Only top and bottom change, keeping the bar centred on the current height: with height
        // 100 and value 30, top is 35 and bottom is 65. If this is called before layout, height is
        // 0 and the rectangle lands above the view.
        bulletRectF.top = (height - value) / 2
        bulletRectF.bottom = bulletRectF.top + value
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Centres a bulletWidth by bulletHeight rectangle: with w 100 and bulletWidth 24, left is
        // 38 and right is 62.
        bulletRectF.set((w - bulletWidth) / 2, (h - bulletHeight) / 2, (w - bulletWidth) / 2 + bulletWidth, (h - bulletHeight) / 2 + bulletHeight)
    }

    override fun onDraw(canvas: Canvas?) {
        if (bullet) {
            canvas?.drawBullet()
        } else {
            super.onDraw(canvas)
            val label = "X$giftNum"
            val labelWidth = textPaint.measureText(label)
            // The text's right edge sits 10px in from the view's right side, with its baseline on
            // the bottom edge.
            canvas?.drawText(label, width - labelWidth - 10, height.toFloat(), textPaint)
        }
    }

    private fun Canvas.drawBullet() {
        // A corner radius of half the width rounds both short ends into semicircles.
        drawRoundRect(bulletRectF, bulletWidth / 2, bulletWidth / 2, bulletPaint)
    }

    /**
     * Listeners are dropped before detaching so animator callbacks stop referring to this view.
     */
    override fun onDetachedFromWindow() {
        bulletAnimator?.removeAllListeners()
        animatorSet?.removeAllListeners()
        super.onDetachedFromWindow()
    }
}
