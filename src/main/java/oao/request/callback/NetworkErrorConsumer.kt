package oao.request.callback

import li.g_2
import oao.request.callback.WeddingChurchPresenter.Companion.getAttachedView

/**
 * Network failure: logs the throwable and reports failure with the no-network text and a null
 * list.
 */
class NetworkErrorConsumer<T>(private val presenter: WeddingChurchPresenter) : g_2<T> {

    override fun accept(value: T) {
        val throwable = value as Throwable
        throwable.printStackTrace()
        val attachedView = presenter.getAttachedView()

        attachedView?.showInviteList(presenter.getNoNetString(), false, null)
    }
}
