/*
 * Passes a Result's success flag and GuardTargetValue data to the message view's onGuardUpdated.
 * The data is cast even when the request failed.
 */
package app.chat.presenter

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.GuardTargetValue
import io.reactivex.rxjava3.functions.Consumer

class GuardTargetConsumer<T : Any>(
private val presenter: ChatPresenter
) : Consumer<T> {

    override fun accept(t: T) {
        val result = t as Result<*>
        presenter.messageView?.onGuardUpdated(result.isSuccess, result.data as GuardTargetValue?)
    }
}
