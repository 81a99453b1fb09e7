/*
 * Callback for a received message, passed along with the message's target id.
 */
package app.chat.im

interface ConversationListener {

    fun onMessageTargeted(message: io.rong.imlib.model.Message, targetId: String)

}
