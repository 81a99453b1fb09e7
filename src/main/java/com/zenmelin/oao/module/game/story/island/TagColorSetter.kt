/*
 * Colours the tagView of one list row: the holder is fixed at construction, and each call sets one
 * of two background colours depending on the flag.
 */
package com.zenmelin.oao.module.game.story.island

import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.torreria.uix.UIRoundTextView

/**
 * 根据状态切换标签的背景色.
 */
class TagColorSetter(private val holder: BaseViewHolder) : ((Boolean) -> Unit) {

    override fun invoke(active: Boolean) {
        if (active) {
            // A holder without a tagView is left unchanged.
            holder.getView<UIRoundTextView>(R.id.tagView)?.run {
                setRoundButtonBackgroundColor(0x4D000000)
            }
        } else {
            holder.getView<UIRoundTextView>(R.id.tagView)?.run {
                setRoundButtonBackgroundColor(0xFF2F2F2F.toInt())
            }
        }
    }
}
