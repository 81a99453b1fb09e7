package app.chat.presenter

import li.g_2

class WeddingStatusErrorConsumer<T>(
private val presenter: ChatPresenter
) : g_2<T> {

    override fun accept(t: T) {
        // The error is not logged. The view just gets failure with null.
        presenter.messageView?.onWeddingStatus(false, null)
    }
}
