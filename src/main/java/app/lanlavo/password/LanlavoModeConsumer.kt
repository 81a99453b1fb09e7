/*
 * Reports a mode switch response to the view, together with the turnOn value the request was sent
 * with.
 */
package app.lanlavo.password

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

class LanlavoModeConsumer(private val presenter: PasswordPresenter, private val turnOn: Boolean) : Consumer<Any> {

    override fun accept(t: Any) {
        val result = t as Result<*>
        presenter.view?.showDismissState(result.msg, result.isSuccess, turnOn)
    }
}
