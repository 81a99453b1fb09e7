/*
 * Moves the adapter's single pending selection to the clicked row, redraws the old and new rows,
 * then reports action 1 with the message.
 */
package app.story.chat

import android.view.View
import app.model4.ChatMessageItem
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.module.game.story.adapter.ScriptTextRoomMessageAdapter

class MessageSelectListener(
    private val adapter: ScriptTextRoomMessageAdapter,
    private val holder: BaseViewHolder,
    private val message: ChatMessageItem
) : (View) -> Unit {

    override fun invoke(view: View) {
        val position = holder.adapterPosition
        val lastCheckedPosition = adapter.pendingPosition
        adapter.pendingPosition = position
        // -1 stands for no row, so the old row is redrawn only if one was pending and the new one
        // only while the holder still has a position.
        if (lastCheckedPosition != -1) {
            adapter.notifyItemChanged(lastCheckedPosition)
        }
        if (position != -1) {
            adapter.notifyItemChanged(position)
        }
        adapter.itemActionListener?.invoke(1, message)
    }
}
