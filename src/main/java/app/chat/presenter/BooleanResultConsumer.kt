/*
 * Casts the emitted value to Result and passes its success flag, its data as a nullable Boolean
 * and its msg to the message view's onAuthorityChanged.
 */
package app.chat.presenter

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

class BooleanResultConsumer<T : Any>(
private val presenter: ChatPresenter
) : Consumer<T> {

    override fun accept(t: T) {
        val result = t as Result<*>
        presenter.messageView?.onAuthorityChanged(result.isSuccess, result.data as Boolean?, result.msg)
    }
}
