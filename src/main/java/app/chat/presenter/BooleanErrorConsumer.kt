/*
 * Whatever value arrives, tells the message view the authority did not change, with null data and
 * message.
 */
package app.chat.presenter

import io.reactivex.rxjava3.functions.Consumer

class BooleanErrorConsumer<T : Any>(
private val presenter: ChatPresenter
) : Consumer<T> {

    override fun accept(t: T) {
        presenter.messageView?.onAuthorityChanged(false, null, null)
    }
}
