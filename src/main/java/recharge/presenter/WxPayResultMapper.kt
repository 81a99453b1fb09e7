/*
 * Converts the WeChat Pay client's result code into the next stream. "0" continues with true, "-2"
 * ends with CancelException, and every other code ends with ChargeLoadException, whose messages
 * embed the recharge title.
 */
package recharge.presenter

import com.zenmelin.oao.util.AnalyticsEvents
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import message.MessageUtils
import app.pay.PayResult
import app.payment.recharge.CancelException
import app.payment.recharge.ChargeLoadException

class WxPayResultMapper(private val presenter: RechargePresenter, private val source: String) : Function<PayResult, Observable<*>> {

    override fun apply(t: PayResult): Observable<*> {
        return when (t.code) {
            "0" -> {
                AnalyticsEvents.sendEventWithExt("wx_pay_success", source)
                Observable.just(true)
            }
            "-1" -> {
                val msg = t.msg
                // For "-1" the client's own msg is shown when present; when it is null or empty,
                // the title plus a failure text is used.
                val emsg = if (msg.isNullOrEmpty()) {
                    MessageUtils.concat(presenter.rechargeTitle, "失败，如有疑问请联系客服！")
                } else {
                    msg
                }
                Observable.error<Any>(ChargeLoadException(emsg))
            }
            "-2" -> {
                AnalyticsEvents.sendEventWithExt("wx_pay_canceled", source)
                Observable.error<Any>(CancelException())
            }
            else -> {
                // Unlisted codes get a fixed text that differs from the "-1" fallback.
                Observable.error<Any>(ChargeLoadException(MessageUtils.concat(presenter.rechargeTitle, "异常，如有疑问请联系客服！")))
            }
        }
    }

}
