/*
 * Success callback that casts the item to Result and reports its msg and isSuccess through the
 * view's onMessageSent under requestKey.
 */
package app.home.presenter

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

class ResultConsumer<T : Any>(val presenter: WantUsePresenter2, val requestKey: String) : Consumer<T> {
    override fun accept(it: T) {
        val result = it as Result<*>
        presenter.view?.onMessageSent(requestKey, result.msg, result.isSuccess)
    }
}
