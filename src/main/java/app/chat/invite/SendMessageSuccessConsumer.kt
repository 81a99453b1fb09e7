/*
 * On send success, casts the emitted value to an IM Message and passes it, with the position, to
 * the attached view, if any.
 */
package app.chat.invite

import io.rong.imlib.model.Message
import io.reactivex.rxjava3.functions.Consumer

/** Send message success callback. */
class SendMessageSuccessConsumer(
    val owner: InvitePresenter,
    val position: Int
) : Consumer<Any> {
    override fun accept(message: Any) {
        val view = owner.getView()
        view?.onMessageSent(position, message as Message, "发送成功", false)
    }
}
