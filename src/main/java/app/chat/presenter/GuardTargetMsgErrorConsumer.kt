/*
 * Whatever error arrives, reports onGuardLoaded as failed with null data and a null message.
 */
package app.chat.presenter

import io.reactivex.rxjava3.functions.Consumer

class GuardTargetMsgErrorConsumer<T : Any>(
private val presenter: ChatPresenter
) : Consumer<T> {

    override fun accept(t: T) {
        presenter.messageView?.onGuardLoaded(false, null, null)
    }
}
