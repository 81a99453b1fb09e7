/*
 * Casts the value to Result and toasts its msg through the presenter, whether or not the request
 * succeeded.
 */
package app.chat.presenter

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

class ShowMessageConsumer<T : Any>(
        private val presenter: ChatPresenter
) : Consumer<T> {

    override fun accept(t: T) {
        val result = t as Result<*>
        presenter.showToast(result.msg)
    }
}
