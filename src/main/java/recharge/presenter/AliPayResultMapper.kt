/*
 * Converts the result code reported by the Alipay client into the next stream. Only "9000"
 * continues, with a single true value; every other code ends the stream with an error. "6001"
 * yields CancelException, so callers can tell a user cancel apart from the ChargeLoadException
 * failures, whose messages embed the presenter's recharge title.
 */
package recharge.presenter

import com.zenmelin.oao.util.AnalyticsEvents
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import message.MessageUtils
import app.pay.PayResult
import app.payment.recharge.CancelException
import app.payment.recharge.ChargeLoadException
import app.util.AppUtils

class AliPayResultMapper(private val presenter: RechargePresenter, private val source: String) : Function<PayResult, Observable<*>> {

    override fun apply(t: PayResult): Observable<*> {
        return when (t.code) {
            "5000" -> {
                Observable.error<Any>(ChargeLoadException(AppUtils.joinThree("重复的", presenter.rechargeTitle, "请求，请稍候！")))
            }

            "6004", "8000" -> {
                // "6004" and "8000" share this branch and get a fixed message with no title.
                Observable.error<Any>(ChargeLoadException("处理中,请稍候查看"))
            }

            "4000" -> {
                Observable.error<Any>(ChargeLoadException(MessageUtils.concat(presenter.rechargeTitle, "失败，如有疑问请联系客服！")))
            }

            "6001" -> {
                // Only the cancel and success branches send analytics; the error codes do not.
                AnalyticsEvents.sendEventWithExt("ali_pay_canceled", source)
                Observable.error<Any>(CancelException())
            }

            "6002" -> {
                Observable.error<Any>(ChargeLoadException(MessageUtils.concat(presenter.rechargeTitle, "失败，如有疑问请联系客服！")))
            }

            "9000" -> {
                AnalyticsEvents.sendEventWithExt("ali_pay_success", source)
                Observable.just(true)
            }

            else -> {
                // Any unlisted code, for example "1234", lands here, and its text differs from the
                // one used for "4000" and "6002".
                Observable.error<Any>(ChargeLoadException(MessageUtils.concat(presenter.rechargeTitle, "异常，如有疑问请联系客服！")))
            }
        }
    }

}
