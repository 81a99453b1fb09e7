/*
 * Extends the circle avatar with a mute icon and with per-state icons or labels. setSilent keeps a
 * sized drawable that drawOverlay paints offset by half the spare space, and hasState reports true
 * while that drawable is set. The state setter clears the previous icon and text before choosing
 * new ones, so each state shows at most one of them.
 */
package com.zenmelin.oao.module.game.story.widgets

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.graphics.withTranslation
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.module.game.live.widget.ILiveCircleImageView

class IslandCircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ILiveCircleImageView(context, attrs, defStyle) {

    private var silentIcon: Drawable? = null

    override fun hasState(): Boolean {
        return super.hasState() || silentIcon != null
    }

    fun setSilent(value: Boolean) {
        silentIcon = if (value) {
            ContextCompat.getDrawable(context, R.drawable.icon_jinyan)?.apply { setBounds(0, 0, 22.dpToPx, 21.dpToPx) }
        } else {
            null
        }
        invalidate()
    }

    override fun drawOverlay(canvas: Canvas) {
        silentIcon?.let { d ->
            val dx = (width - d.intrinsicWidth) / 2f
            val dy = (height - d.intrinsicHeight) / 2f
            canvas.withTranslation(dx, dy) { d.draw(this) }
        }
    }

    override var state: Int
        get() = super.state
        set(value) {
        super.state = value
        stateIcon = null
        stateText = null
        // Only 1 and 2 set icons, and 3 to 5 set texts; 0 and any other value leave both cleared.
        // State 1 also replaces the image, and later states do not restore it.
        when (value) {
            1 -> {
                this.stateIcon = ContextCompat.getDrawable(context, R.drawable.icon_add)?.apply {
                    setBounds(0, 0, 14.dpToPx, 14.dpToPx)
                }
                setImageResource(R.drawable.icon_seat_ktx)
            }
            2 -> {
                this.stateIcon = ContextCompat.getDrawable(context, R.drawable.icon_yizhunbei)?.apply {
                    setBounds(0, 0, 24.dpToPx, 24.dpToPx)
                }
            }
            4 -> this.stateText = "离线"
            3 -> this.stateText = "封麦"
            5 -> this.stateText = "出局"
        }
        invalidate()
    }

    init {
        // Runs the setter so the view starts with no state icon or text.
        state = 0
    }
}
