/*
 * Error callback that reports a failed request for requestKey to the view's onMessageFailed, with
 * fixed failure text and false.
 */
package app.home.presenter

import io.reactivex.rxjava3.functions.Consumer

class RequestErrorConsumer<T : Any>(private val presenter: WantUsePresenter2, private val requestKey: String) : Consumer<T> {
    override fun accept(t: T) {
        presenter.view?.onMessageFailed(requestKey, "请求失败", false)
    }
}
