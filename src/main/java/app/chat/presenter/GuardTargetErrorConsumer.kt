package app.chat.presenter

import li.g_2

class GuardTargetErrorConsumer<T>(
private val presenter: ChatPresenter
) : g_2<T> {

    override fun accept(t: T) {
        // The error is dropped without logging. The view gets failure and null.
        presenter.messageView?.onGuardUpdated(false, null)
    }
}
