/*
 * Passes a Result's message, success flag and data to the view's user list. The data is cast to a
 * nullable MutableList of StateHolder.
 */
package recharge.presenter

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.util.StateHolder
import io.reactivex.rxjava3.functions.Consumer

class PayResultConsumer(private val presenter: RechargePresenter) : Consumer<Result<*>> {
    override fun accept(t: Result<*>) {
        presenter.view?.showUserList(t.msg, t.isSuccess(), t.data as MutableList<StateHolder>?)
    }
}
