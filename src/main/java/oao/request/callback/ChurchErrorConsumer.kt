/*
 * Handles errors from the top-limit request. It prints the stack trace and, only while a view is
 * attached, reports a failed top limit with no data.
 */
package oao.request.callback

import io.reactivex.rxjava3.functions.Consumer
import oao.request.callback.WeddingChurchPresenter.Companion.getAttachedView

class ChurchErrorConsumer<T : Any>(private val presenter: WeddingChurchPresenter) : Consumer<T> {

    override fun accept(value: T) {
        val throwable = value as Throwable
        throwable.printStackTrace()
        val attachedView = presenter.getAttachedView()

        if (attachedView != null) {
            presenter.getNoNetString()
            attachedView.showTopLimit(false, null)
        }
    }

}
