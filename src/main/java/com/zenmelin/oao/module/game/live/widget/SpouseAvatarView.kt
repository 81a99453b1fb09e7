/*
 * Avatar view that inflates the spouse seat layout and puts a circular image view into the avatar
 * layout it provides.
 */
package com.zenmelin.oao.module.game.live.widget

import android.content.Context
import android.util.AttributeSet
import com.zenmelin.oao.R

class SpouseAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseLiveAvatarView(context, attrs, defStyleAttr) {

    init {
        inflateLayout(R.layout.layout_spouse_avatar_view)
        val imageView = LiveCircleImageView(context)
        avatarView = imageView
        avatarLayout?.setAvatarView(imageView)
    }
}
