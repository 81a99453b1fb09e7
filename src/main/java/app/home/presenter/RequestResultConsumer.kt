/*
 * Success callback that casts the item to Result and forwards its msg and isSuccess to the view's
 * onMessageFailed under requestKey.
 */
package app.home.presenter

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

class RequestResultConsumer<T : Any>(private val presenter: WantUsePresenter2, private val requestKey: String) : Consumer<T> {
    override fun accept(it: T) {
        val result = it as Result<*>
        presenter.view?.onMessageFailed(requestKey, result.msg, result.isSuccess)
    }
}
