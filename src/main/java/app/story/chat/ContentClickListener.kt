/*
 * Forwards a click on message content to the adapter's itemActionListener as action 0, the same
 * action avatar clicks send.
 */
package app.story.chat

import android.view.View
import app.model4.ChatMessageItem
import com.zenmelin.oao.module.game.story.adapter.ScriptTextRoomMessageAdapter

class ContentClickListener(
    private val adapter: ScriptTextRoomMessageAdapter,
    private val message: ChatMessageItem
) : (View) -> Unit {

    override fun invoke(view: View) {
        adapter.itemActionListener?.invoke(0, message)
    }
}
