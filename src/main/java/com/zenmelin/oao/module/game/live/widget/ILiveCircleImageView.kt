/*
 * Extends a circular avatar image with a state layer: when an icon or text is set, onDraw darkens
 * the circle and centres the icon and text on top. onDraw is final, so subclasses customise only
 * through hasState and the drawOverlay hook. drawOverlay runs between the dark circle and the
 * state content.
 */
package com.zenmelin.oao.module.game.live.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import de.hdodenhof.circleimageview.CircleImageView

abstract class ILiveCircleImageView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CircleImageView(context, attrs, defStyleAttr) {

    /**
     * Black at about 30% alpha, created on first use.
     */
    private val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply { color = 0x4d000000 }
    }
    private val textPaint: TextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            // 15 sp from the system scaled density, rounded to whole pixels.
            textSize = (15 * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt().toFloat()
        }
    }

    open var state = 0

    var stateIcon: Drawable? = null

    var stateText: String? = null

    open fun hasState(): Boolean {
        return stateIcon != null || stateText != null
    }

    open fun drawOverlay(canvas: Canvas) {

    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 显示状态时绘制半透明遮罩
        if (hasState()) {
            val cx = width / 2f
            val cy = height / 2f
            // The radius stops inside the border so the darkening covers only the image.
            val r = width / 2f - this.borderWidth
            canvas.drawCircle(cx, cy, r, paint)
        }
        // 通用的覆盖层
        drawOverlay(canvas)
        // 绘制状态
        val drawable = stateIcon
        val text = stateText
        if (drawable != null || text != null) {
            if (drawable != null) {
                // Centres by intrinsic size, but drawable.draw paints at the drawable's own
                // bounds, so this offset centres it only when those bounds start at 0,0 with that
                // size.
                val dx = (width - drawable.intrinsicWidth) / 2f
                val dy = (height - drawable.intrinsicHeight) / 2f
                val save = canvas.save()
                canvas.translate(dx, dy)
                drawable.draw(canvas)
                canvas.restoreToCount(save)
            }
            if (text != null) {
                val metrics = textPaint.fontMetrics
                // Puts the text's vertical centre at the view's centre; e.g. height 100, top -14
                // and bottom 4 give (100 + 4 + 14) / 2 - 4 = 55.
                val baseline = (height + metrics.bottom - metrics.top) / 2 - metrics.bottom
                val x = (width - textPaint.measureText(text)) / 2
                canvas.drawText(text, x, baseline, textPaint)
            }
        }
    }
}
