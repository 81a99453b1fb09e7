package app.chat.presenter

import li.g_2

class GuardTargetMsgErrorConsumer<T>(
private val presenter: ChatPresenter
) : g_2<T> {

    /**
     * The throwable is ignored. The view only sees failure with null data and a null message.
     */
    override fun accept(t: T) {
        presenter.messageView?.onGuardLoaded(false, null, null)
    }
}
