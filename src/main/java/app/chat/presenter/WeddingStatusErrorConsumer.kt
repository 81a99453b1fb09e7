/*
 * Ignores the error it receives and reports a failed wedding status with no data.
 */
package app.chat.presenter

import io.reactivex.rxjava3.functions.Consumer

class WeddingStatusErrorConsumer<T : Any>(
private val presenter: ChatPresenter
) : Consumer<T> {

    override fun accept(t: T) {
        presenter.messageView?.onWeddingStatus(false, null)
    }
}
