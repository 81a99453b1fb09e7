/*
 * Passes a Result's success flag, its GuardTargetValue data and its msg to the message view's
 * onGuardLoaded. The data is cast whether or not the request succeeded.
 */
package app.chat.presenter

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.GuardTargetValue
import io.reactivex.rxjava3.functions.Consumer

class GuardTargetMsgConsumer<T : Any>(
        private val presenter: ChatPresenter
) : Consumer<T> {

    override fun accept(t: T) {
        val result = t as Result<*>
        presenter.messageView?.onGuardLoaded(result.isSuccess, result.data as GuardTargetValue?, result.msg)
    }
}
