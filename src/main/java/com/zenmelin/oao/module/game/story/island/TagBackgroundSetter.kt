/*
 * Sets the round background colour of the holder's tagView from a checked flag, using one colour
 * when checked and another when not, and does nothing if the holder has no such view.
 */
package com.zenmelin.oao.module.game.story.island

import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.torreria.uix.UIRoundTextView

class TagBackgroundSetter(private val holder: BaseViewHolder) : ((Boolean) -> Unit) {
    override fun invoke(checked: Boolean) {
        if (checked) {
            holder.getView<UIRoundTextView?>(R.id.tagView)?.setRoundButtonBackgroundColor(0x4D000000)
        } else {
            holder.getView<UIRoundTextView?>(R.id.tagView)?.setRoundButtonBackgroundColor(0xFF2F2F2F.toInt())
        }
    }
}
