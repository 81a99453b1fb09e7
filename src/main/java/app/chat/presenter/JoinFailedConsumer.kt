/*
 * Ignores the received value and toasts a fixed message saying joining failed and to retry later.
 */
package app.chat.presenter

import io.reactivex.rxjava3.functions.Consumer

class JoinFailedConsumer<T : Any>(private val presenter: ChatPresenter) : Consumer<T> {

    override fun accept(t: T) {
        presenter.showToast("加入失败，请稍候重试！")
    }
}
