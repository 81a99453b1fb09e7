/*
 * Handles failure of the invite-detail request. It prints the throwable and reports to the
 * attached view a failed result with a null detail and the presenter's no-network text.
 */
package oao.request.callback

import io.reactivex.rxjava3.functions.Consumer
import oao.request.callback.WeddingChurchPresenter.Companion.getAttachedView

class WeddingErrorConsumer<T : Any>(private val presenter: WeddingChurchPresenter) : Consumer<T> {

    override fun accept(value: T) {
        val throwable = value as Throwable
        throwable.printStackTrace()
        val attachedView = presenter.getAttachedView()

        attachedView?.showInviteDetail(false, null, presenter.getNoNetString())
    }
}
