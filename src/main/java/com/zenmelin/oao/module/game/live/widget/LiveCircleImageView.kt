package com.zenmelin.oao.module.game.live.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.zenmelin.oao.R

/**
 * Avatar image of a live room seat. State 2 marks a ready user; every other state draws the plain
 * avatar with a white border.
 */
class LiveCircleImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ILiveCircleImageView(context, attrs, defStyleAttr) {

    override var state: Int = 0
        set(value) {
            field = value
            stateIcon = null
            stateText = null
            if (value == 2) {
                // 已准备
                stateIcon = ContextCompat.getDrawable(context, R.drawable.icon_yizhunbei)
                val size = (24 * resources.displayMetrics.density + 0.5f).toInt()
                stateIcon?.setBounds(0, 0, size, size)
                borderColor = -12529043
            } else {
                borderColor = Color.WHITE
            }
            invalidate()
        }
}
