/*
 * Combines a circular avatar and a round seat-number label, inflated from its own layout and
 * exposed as properties so callers set both directly.
 */
package com.zenmelin.oao.module.game.spy.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.widget.UICircleAvatarView
import com.torreria.uix.UIRoundTextView

class SpyPkAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val avatarView: UICircleAvatarView
    val seatNumView: UIRoundTextView

    /**
     * Both children exist only after inflate attaches the layout, so the lookups must follow it.
     */
    init {
        inflate(context, R.layout.layout_undercover_pk_avatar, this)
        avatarView = findViewById(R.id.avatarView)
        seatNumView = findViewById(R.id.numView)
    }

}
