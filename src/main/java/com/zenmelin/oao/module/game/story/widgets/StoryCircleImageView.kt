/*
 * A round seat avatar that draws a status overlay on top of its image. setState chooses the border
 * colour, an optional centred icon or text label, and for the empty seat a placeholder image, then
 * asks for a redraw. onDraw paints the base image, then a translucent dark disc (except for the
 * empty state), then the icon and label. The init block calls setState(STATE_EMPTY), so every new
 * view starts as an empty seat. isYourSelf is read only inside setState, so it must be set before
 * setState to change the border.
 */
package com.zenmelin.oao.module.game.story.widgets

import com.zenmelin.oao.ktx.spToPx
import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import android.text.TextPaint
import android.util.AttributeSet

import com.zenmelin.oao.R
import de.hdodenhof.circleimageview.CircleImageView

class StoryCircleImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CircleImageView(context, attrs, defStyleAttr) {

    companion object {

        const val STATE_NONE = 0 // 默认
        const val STATE_EMPTY = 1 // 空
        const val STATE_READY = 2 // 已准备
        const val STATE_FORBID = 3 // 封麦
        const val STATE_OFFLINE = 4 // 离线

    }

    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
            color = 0xb3000000.toInt()
        }
    }

    private val textPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = spToPx(15f).toFloat()
        }
    }

    /**
     * Last value passed to setState; onDraw reads it only to skip the dark disc for STATE_EMPTY.
     */
    private var state = STATE_NONE

    var isYourSelf = false

    private var stateIcon: Drawable? = null

    private var stateText: String? = null

    init {
        setState(STATE_EMPTY)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // STATE_NONE clears both the icon and the label, so only the base image and border are
        // drawn.
        if (stateIcon == null && stateText == null) return
        if (state != STATE_EMPTY) {
            // Both the centre and the radius come from width, and the radius is reduced by
            // borderWidth so the disc sits inside the border ring.
            canvas.drawCircle(width / 2f, height / 2f, width / 2f - borderWidth, paint)
        }
        stateIcon?.let {
            val dx = (width - it.intrinsicWidth) / 2f
            val dy = (height - it.intrinsicHeight) / 2f
            // The save and restore keep the translation from shifting the label drawn next.
            val save = canvas.save()
            canvas.translate(dx, dy)
            it.draw(canvas)
            canvas.restoreToCount(save)
        }
        stateText?.let {
            val fontMetrics = textPaint.fontMetrics
            // This baseline centres the text box vertically. For example, with height 100, top -14
            // and bottom 4, y = (100 + 4 + 14) / 2 - 4 = 55, so the glyphs span 41 to 59 around
            // the middle at 50.
            val y = ((height + fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom)
            canvas.drawText(it, (width - textPaint.measureText(it)) / 2, y, textPaint)
        }
    }

    /**
     * The icon and label are cleared first so nothing carries over from the previous state. Values
     * outside the five constants leave no overlay and keep the current border.
     */
    fun setState(state: Int) {
        this.state = state
        stateIcon = null
        stateText = null
        when (state) {
            STATE_NONE -> {
                if (isYourSelf) {
                    borderColor = 0xfffbff83.toInt()
                } else {
                    borderColor = Color.WHITE
                }
            }
            STATE_EMPTY -> {
                stateIcon = ContextCompat.getDrawable(context, R.drawable.icon_add)?.also {
                    it.setBounds(0, 0, dpToPx(14), dpToPx(14))
                }
                borderColor = Color.WHITE
                // Only the empty state replaces the image; the other states keep whatever image
                // was shown before.
                setImageResource(R.drawable.icon_seat_ktx)
            }
            STATE_READY -> {
                stateIcon = ContextCompat.getDrawable(context, R.drawable.icon_yizhunbei)?.also {
                    it.setBounds(0, 0, dpToPx(24), dpToPx(24))
                }
                borderColor = 0xff40d26d.toInt()
            }
            STATE_FORBID -> {
                if (isYourSelf) {
                    borderColor = 0xfffbff83.toInt()
                } else {
                    borderColor = Color.WHITE
                }
                stateText = "封麦"
            }
            STATE_OFFLINE -> {
                stateIcon = null
                if (isYourSelf) {
                    borderColor = 0xfffbff83.toInt()
                } else {
                    borderColor = Color.WHITE
                }
                stateText = "离线"
            }
        }
        invalidate()
    }

}
