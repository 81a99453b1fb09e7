package app.chat.presenter

import li.g_2

class BooleanErrorConsumer<T>(
private val presenter: ChatPresenter
) : g_2<T> {

    override fun accept(t: T) {
        // Errors are not logged. The view gets failure with a null value and a null message.
        presenter.messageView?.onAuthorityChanged(false, null, null)
    }
}
