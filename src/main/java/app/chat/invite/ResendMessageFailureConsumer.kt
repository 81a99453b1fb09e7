/*
 * Tells the presenter's view that the resend at position failed; a null view drops the report.
 */
package app.chat.invite

import io.reactivex.rxjava3.functions.Consumer

/** Send message failure callback. */
class ResendMessageFailureConsumer(
    val owner: InvitePresenter,
    val position: Int
) : Consumer<Any> {
    override fun accept(throwable: Any) {
        val view = owner.getView()
        view?.onMessageSent(position, null, "发送失败", false)
    }
}
