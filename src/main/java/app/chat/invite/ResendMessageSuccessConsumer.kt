/*
 * On resend success, casts the emitted value to an IM Message and hands it, with the position, to
 * the presenter's view if one is attached.
 */
package app.chat.invite

import io.rong.imlib.model.Message
import io.reactivex.rxjava3.functions.Consumer

/** Send message success callback. */
class ResendMessageSuccessConsumer(
    val owner: InvitePresenter,
    val position: Int
) : Consumer<Any> {
    override fun accept(message: Any) {
        val view = owner.getView()
        view?.onMessageSent(position, message as Message, "发送成功", false)
    }
}
