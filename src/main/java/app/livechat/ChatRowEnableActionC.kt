/*
 * When invoked, passes the target slot and 1 to the row's click listener, if one is set.
 */
package app.livechat

import app.model.GiftSlot
import com.zenmelin.oao.module.game.live.chatview.LiveChatRow

class ChatRowEnableActionC(val row: LiveChatRow, val target: GiftSlot): () -> Unit {

    override fun invoke() {
        row.onMessageClickListener?.invoke(target, 1)
    }
}
