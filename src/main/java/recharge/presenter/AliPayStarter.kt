/*
 * Starts the Alipay client for an order string. It logs a start event, wraps the string in
 * AlipayInfo and returns an Observable whose emissions come from MultiSourceSubscriber.
 */
package recharge.presenter

import alipay.AlipayInfo
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.manager.MultiSourceSubscriber
import com.zenmelin.oao.util.AnalyticsEvents
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Function
import app.pay.PayResult
import io.reactivex.rxjava3.schedulers.Schedulers

class AliPayStarter(private val source: String,
                    private val activity: BaseActivity) : Function<String, Observable<PayResult>> {

    override fun apply(t: String): Observable<PayResult> {
        AnalyticsEvents.sendEventWithExt("ali_pay_client_start", source)
        val info = AlipayInfo(t)
        val subscriber = MultiSourceSubscriber(6, activity, info)
        // The create body runs only when the Observable is subscribed, and subscribeOn puts that
        // work on an IO thread instead of the caller's.
        return Observable.create(subscriber as ObservableOnSubscribe<PayResult>).subscribeOn(Schedulers.io())
    }

}
