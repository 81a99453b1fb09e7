/*
 * Creates a group controller on the host's activity and input layout, stores it as chatSession,
 * then opens the chat.
 */
package app.chat.room

import com.zenmelin.oao.module.home.model.ChatOne

class GroupChatStarter(
    val host: ChatLayer,
    val chatOne: ChatOne
) : () -> Unit {

    override fun invoke() {
        val controller = GroupChatInputController(host.activity, host.inputLayout)
        host.chatSession = controller
        controller.openChat(chatOne)
    }
}
