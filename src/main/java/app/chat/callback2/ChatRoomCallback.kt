/*
 * Callback contract, extending BaseView, through which a chat room reports room-state changes,
 * whether each message send succeeded or failed, and cursor-based page loads.
 */
package app.chat.callback2

import app.base2.BaseView
import com.zenmelin.oao.http.CursorResult

interface ChatRoomCallback : BaseView {

    fun onRoomStateChanged(
        conversationId: String,
        roomState: Int,
        isRongCloud: Boolean,
        isImError: Boolean
    )

    fun onMessageSent(conversationId: String, messageId: String, loop: Boolean)

    fun onMessageFailed(conversationId: String, messageId: String, loop: Boolean)

    fun onCursorLoaded(reset: Boolean, loadModel: CursorResult<*>?)
}
