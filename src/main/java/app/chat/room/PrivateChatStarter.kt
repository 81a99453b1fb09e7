/*
 * Private counterpart of the group starter. It sets onReady to a ShowMessagesAction before
 * openChat, because openChat's authority request can lead to onChatAuthority.
 */
package app.chat.room

import com.zenmelin.oao.module.home.model.ChatOne

class PrivateChatStarter(
    val host: ChatLayer,
    val chatOne: ChatOne
) : () -> Unit {

    override fun invoke() {
        val controller = PrivateChatInputController(host.activity, host.inputLayout)
        host.chatSession = controller
        controller.onReady = ShowMessagesAction(host)
        controller.openChat(chatOne)
    }
}
