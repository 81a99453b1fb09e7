/*
 * Circular avatar that layers seat state on top of ILiveCircleImageView. The state setter maps
 * codes 0 to 4 to a border color, an optional corner icon and an optional label. setSilent adds or
 * removes a mute icon that drawOverlay draws centred. Both recompute the border from state and
 * yourSelf, so yourSelf must be set before either call for the self highlight to show. Any state
 * outside 0 to 4 only clears the icon and label.
 */
package com.zenmelin.oao.module.game.story.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.module.game.live.widget.ILiveCircleImageView

class ScriptCircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ILiveCircleImageView(context, attrs, defStyleAttr) {
    /**
     * When true, states 0, 3 and 4 use the self stroke color instead of white.
     */
    var yourSelf = false // 自己会进行特殊处理
    private var silentIcon:Drawable? = null

    override var state: Int
        get() = super.state
        set(i) {
        super.state = i
        // Icon and label are cleared first so nothing from the previous state carries over.
        stateIcon = null
        stateText = null
        // Fixed ARGB color int for the current user's own border.
        val selfStrokeColor = -262269
        when(i) {
            0 -> {
                borderColor = if (yourSelf) selfStrokeColor else Color.WHITE
            }
            // 空座
            1 -> {
                // Bounds must be set by hand before the drawable can be drawn; here it is a 14dp
                // square.
                stateIcon = ContextCompat.getDrawable(context, R.drawable.icon_add)
                stateIcon?.setBounds(0,0,dpToPx(14), dpToPx(14))
                borderColor = Color.WHITE
                setImageResource(R.drawable.icon_seat_ktx)
            }
            // 已准备
            2 -> {
                stateIcon = ContextCompat.getDrawable(context, R.drawable.icon_yizhunbei)
                stateIcon?.setBounds(0,0,dpToPx(24), dpToPx(24))
                // The ready border is a fixed color whatever yourSelf is.
                borderColor = -12529043
            }
            3 -> {
                borderColor = if (yourSelf) selfStrokeColor else Color.WHITE
                // States 3 and 4 keep the normal border and show a text label instead of an icon.
                stateText = "封麦"
            }
            4 -> {
                stateIcon = null
                borderColor = if (yourSelf) selfStrokeColor else Color.WHITE
                stateText = "离线"
            }
        }
        invalidate()
    }

    init {
        // Runs the setter so a new view starts with a state-0 border; yourSelf is still false
        // here, so the border is white.
        state = 0
    }

    /**
     * Turning silence on resets the border only in states 0 and 1 and leaves other states' borders
     * as they are. Turning it off restores the same border the state setter would pick.
     */
    fun setSilent(value: Boolean) {
        val selfStrokeColor = -262269
        if (value) {
            silentIcon = ContextCompat.getDrawable(context, R.drawable.icon_jinyan)?.let {
                it.setBounds(0,0, dpToPx(22), dpToPx(21))
                it
            }
            if (state == 0 || state == 1) {
                borderColor = if (yourSelf) selfStrokeColor else Color.WHITE
            }

        } else {
            silentIcon = null
            when(state) {
                0 -> {
                    borderColor = if (yourSelf) selfStrokeColor else Color.WHITE
                }
                1 -> {
                    borderColor = Color.WHITE
                }
                2 -> {
                    borderColor = -12529043
                }
                3 -> {
                    borderColor = if (yourSelf) selfStrokeColor else Color.WHITE
                }
                4 -> {
                    borderColor = if (yourSelf) selfStrokeColor else Color.WHITE
                }
            }
        }
        invalidate()
    }

    // 禁言图标绘制在中心
    override fun drawOverlay(canvas: Canvas) {
        silentIcon?.let {
            // Centres using the icon's intrinsic size. Example: a view 100px wide and an icon 60px
            // wide give dx = 20.
            val dx = (width - it.intrinsicWidth) / 2.0f
            val dy = (height - it.intrinsicHeight) / 2.0f
            // Save and restore keep the translation from shifting anything drawn after the
            // overlay.
            val save = canvas.save()
            canvas.translate(dx, dy)
            it.draw(canvas)
            canvas.restoreToCount(save)
        }
    }

}
