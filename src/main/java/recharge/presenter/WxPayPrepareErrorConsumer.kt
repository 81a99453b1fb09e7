/*
 * Handles a failed WeChat Pay order request. It closes the loading dialog opened at subscribe time
 * and logs the error message with the source.
 */
package recharge.presenter

import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.util.AnalyticsEvents
import io.reactivex.rxjava3.functions.Consumer

class WxPayPrepareErrorConsumer(private val activity: BaseActivity, private val source: String) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        activity.dismissLoading()
        AnalyticsEvents.sendEventWithExt("wx_pay_prepare_error", source, t.message)
    }

}
