/*
 * Hands a sent ImageMessage to the chat, message and group views, in that order, and skips any
 * that are null.
 */
package app.chat.presenter

import io.rong.message.ImageMessage

class ImageMessageBroadcaster(private val presenter: ChatPresenter) : (ImageMessage) -> Unit {

    override fun invoke(it: ImageMessage) {
        presenter.chatView?.onImageSent(it)

        presenter.messageView?.onImageSent(it)

        presenter.groupView?.onImageSent(it)
    }
}
