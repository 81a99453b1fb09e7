package app.chat.invite

import li.g_2

/** Send message failure callback. */
class ResendMessageFailureConsumer(
    val owner: InvitePresenter,
    val position: Int
) : g_2<Any> {
    override fun accept(throwable: Any) {
        val view = InvitePresenter.viewOf(owner)
        // On resend failure, passes no message and a failure text, and is skipped without a view.
        view?.onMessageSent(position, null, "发送失败", false)
    }
}
