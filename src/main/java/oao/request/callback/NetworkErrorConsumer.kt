/*
 * Handles failure of the invite-list request. It prints the throwable and tells the attached view
 * the load failed, passing the presenter's no-network text and a null list.
 */
package oao.request.callback

import io.reactivex.rxjava3.functions.Consumer
import oao.request.callback.WeddingChurchPresenter.Companion.getAttachedView

class NetworkErrorConsumer<T : Any>(private val presenter: WeddingChurchPresenter) : Consumer<T> {

    override fun accept(value: T) {
        val throwable = value as Throwable
        throwable.printStackTrace()
        val attachedView = presenter.getAttachedView()

        attachedView?.showInviteList(presenter.getNoNetString(), false, null)
    }
}
