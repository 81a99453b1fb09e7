package presenter

import app.chat.presenter.ChatPresenter
import io.rong.message.ImageMessage

/** An uploaded picture is ready: the chat screen sends it. */
class ImageSentCallback(private val presenter: ChatPresenter) : (ImageMessage) -> Unit {
    override fun invoke(image: ImageMessage) {
        presenter.messageView?.onImageSent(image)
    }
}

/** A picture failed to upload: the sending dialog closes and the reason is shown. */
class ImageSendFailedCallback(private val presenter: ChatPresenter) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        presenter.messageView?.hideLoading()
        presenter.messageView?.showMessage(error.message ?: "图片发送失败")
    }
}

/** Every picked picture went through: the sending dialog closes. */
class ImageSendCompleteCallback(private val presenter: ChatPresenter) : () -> Unit {
    override fun invoke() {
        presenter.messageView?.hideLoading()
    }
}
