package oao.request.callback

import li.g_2
import oao.request.callback.WeddingChurchPresenter.Companion.getAttachedView

/**
 * Reports failure to the detail view with null data and the no-network text.
 */
class WeddingErrorConsumer<T>(private val presenter: WeddingChurchPresenter) : g_2<T> {

    override fun accept(value: T) {
        val throwable = value as Throwable
        throwable.printStackTrace()
        val attachedView = presenter.getAttachedView()

        attachedView?.showInviteDetail(false, null, presenter.getNoNetString())
    }
}
