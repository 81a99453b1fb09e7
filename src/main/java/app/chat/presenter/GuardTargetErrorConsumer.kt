/*
 * Ignores the error value and reports a failed guard update with no data.
 */
package app.chat.presenter

import io.reactivex.rxjava3.functions.Consumer

class GuardTargetErrorConsumer<T : Any>(
private val presenter: ChatPresenter
) : Consumer<T> {

    override fun accept(t: T) {
        presenter.messageView?.onGuardUpdated(false, null)
    }
}
