/*
 * Passes a sent ImageMessage to chatView and then messageView only; groupView is not notified.
 */
package app.chat.presenter

import io.rong.message.ImageMessage

class ImageMessageDispatcher(private val presenter: ChatPresenter) : (ImageMessage) -> Unit {

    override fun invoke(it: ImageMessage) {
        presenter.chatView?.onImageSent(it)

        presenter.messageView?.onImageSent(it)
    }
}
