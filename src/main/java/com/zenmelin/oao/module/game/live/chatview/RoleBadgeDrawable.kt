/*
 * Draws a role badge: a pill-shaped filled background with a short label centered on it, sized by
 * default to 28×12 dp so it can sit inline in text as an image span. Alpha and color filter go to
 * both paints alike.
 */
package com.zenmelin.oao.module.game.live.chatview

import com.zenmelin.oao.ktx.dpToPx
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
/**
 * 角色标识：在圆角背景上居中绘制文字
 */
class RoleBadgeDrawable(
    private val text: CharSequence,
    backgroundColor: Int = 0xFF86F5DF.toInt(),
    private val width: Int = dpToPx(28),
    private val height: Int = dpToPx(12),
    textColor: Int = 0xFF000000.toInt(),
    textSize: Int = dpToPx(9)
) : Drawable() {

    private val textPaint = TextPaint()
    private val backgroundPaint = Paint()

    init {
        textPaint.color = textColor
        textPaint.isAntiAlias = true
        textPaint.textSize = textSize.toFloat()
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.style = Paint.Style.FILL

        backgroundPaint.color = backgroundColor
        backgroundPaint.style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        val bounds: Rect = bounds
        // A corner radius of half the height gives fully rounded ends; for a 12 px tall badge the
        // radius is 6.
        canvas.drawRoundRect(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.right.toFloat(),
            bounds.bottom.toFloat(),
            bounds.height() / 2f,
            bounds.height() / 2f,
            backgroundPaint
        )
        val saveCount: Int = canvas.save()
        // Translating to the bounds origin lets x and y be computed in local coordinates; the
        // saved state is restored afterwards.
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        val x: Float = bounds.width() / 2f
        // This baseline centers the glyphs vertically: with height 12, ascent -9 and descent 2,
        // the baseline is 6 - (-7)/2 = 9.5.
        val y =
            bounds.height() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(text.toString(), x, y, textPaint)
        canvas.restoreToCount(saveCount)
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        backgroundPaint.alpha = alpha
    }

    override fun setColorFilter(filter: ColorFilter?) {
        textPaint.colorFilter = filter
        backgroundPaint.colorFilter = filter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = width

    override fun getIntrinsicHeight(): Int = height

    companion object {}
}
