package app.chat.invite

import li.g_2

/** Send message failure callback. */
class SendMessageFailureConsumer(
    val owner: InvitePresenter,
    val position: Int
) : g_2<Any> {
    override fun accept(throwable: Any) {
        val view = InvitePresenter.viewOf(owner)
        // Passes no message and a failure text, and is skipped when no view is attached.
        view?.onMessageSent(position, null, "发送失败", false)
    }
}
