/*
 * Sets the background of a row's tagView to one of two fixed colors, depending on selection. The
 * safe call skips rows that have no tagView.
 */
package com.zenmelin.oao.module.game.story.island

import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.torreria.uix.UIRoundTextView

class TagViewColorUpdater(private val holder: BaseViewHolder) : (Boolean) -> Unit {

    override fun invoke(selected: Boolean) {
        if (selected) {
            holder.getView<UIRoundTextView>(R.id.tagView)?.setRoundButtonBackgroundColor(0x4D000000)
        } else {
            holder.getView<UIRoundTextView>(R.id.tagView)?.setRoundButtonBackgroundColor(0xFF2F2F2F.toInt())
        }
    }
}
