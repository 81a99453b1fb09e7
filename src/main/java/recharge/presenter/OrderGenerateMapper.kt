/*
 * Unwraps an order-creation Result into its data, or into an error stream chosen by the result
 * code, so later steps see only the order data.
 */
package recharge.presenter

import app.account.AccountState
import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import message.MessageUtils
import app.payment.recharge.ChargeLoadException
import app.payment.recharge.StatusException

class OrderGenerateMapper(private val presenter: RechargePresenter) : Function<Result<*>, Observable<*>> {

    override fun apply(t: Result<*>): Observable<*> {
        val dO = t.data
        // Success needs both isSuccess() and non-null data. A successful Result with null data
        // falls through to the code checks below.
        return if (t.isSuccess() && dO != null) {
            Observable.just(dO)
        } else {
            return when (t.code) {
                535 -> {
                    // Code 535 also calls AccountState before the error is emitted.
                    AccountState.runOnCurrentActivity()
                    Observable.error<Any>(ChargeLoadException(""))
                }

                536 -> {
                    Observable.error<Any>(ChargeLoadException(t.msg))
                }

                539 -> {
                    // Only 539 yields StatusException, which keeps the numeric code for the error
                    // handler.
                    Observable.error<Any>(StatusException(t.code, t.msg))
                }

                else -> {
                    val msg = t.msg
                    // When msg is null or empty, the message falls back to the recharge title
                    // followed by the fixed order-failure text.
                    val emsg = if (msg.isNullOrEmpty()) {
                        MessageUtils.concat(presenter.rechargeTitle, "订单生成失败")
                    } else {
                        msg
                    }
                    Observable.error<Any>(ChargeLoadException(emsg))
                }
            }
        }
    }

}
