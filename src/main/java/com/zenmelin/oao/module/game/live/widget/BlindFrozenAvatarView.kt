/*
 * A BlindAvatarView whose only difference is the frozen-avatar layout it supplies through its
 * layoutId override.
 */
package com.zenmelin.oao.module.game.live.widget

import android.content.Context
import android.util.AttributeSet

import com.zenmelin.oao.R

class BlindFrozenAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BlindAvatarView(context, attrs, defStyle) {
    override val layoutId: Int
        get() = R.layout.layout_blind_frozen_avatar_view
}
