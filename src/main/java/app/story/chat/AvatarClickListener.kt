/*
 * Forwards an avatar click to the adapter's itemActionListener as action 0 with the bound message;
 * without a listener nothing happens.
 */
package app.story.chat

import android.view.View
import app.model4.ChatMessageItem
import com.zenmelin.oao.module.game.story.adapter.ScriptTextRoomMessageAdapter

class AvatarClickListener(
    private val adapter: ScriptTextRoomMessageAdapter,
    private val message: ChatMessageItem
) : (View) -> Unit {

    override fun invoke(view: View) {
        adapter.itemActionListener?.invoke(0, message)
    }
}
