/*
 * Error callback that reports a failed cancel for requestKey to the presenter's view, always
 * marked unsuccessful.
 */
package app.home.presenter

import io.reactivex.rxjava3.functions.Consumer

class CancelErrorConsumer<T : Any>(val presenter: WantUsePresenter2, val requestKey: String) : Consumer<T> {
    override fun accept(t: T) {
        presenter.view?.onMessageSent(requestKey, "取消失败", false)
    }
}
