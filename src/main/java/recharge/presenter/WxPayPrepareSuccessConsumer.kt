/*
 * When the WeChat Pay order request succeeds, this closes the loading dialog and logs success for
 * the source. The WXResponse itself is not read here.
 */
package recharge.presenter

import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.util.AnalyticsEvents
import com.zenmelin.payment.wxpay.WXResponse
import io.reactivex.rxjava3.functions.Consumer

class WxPayPrepareSuccessConsumer(private val activity: BaseActivity, private val source: String) : Consumer<WXResponse> {

    override fun accept(t: WXResponse) {
        activity.dismissLoading()
        AnalyticsEvents.sendEventWithExt("wx_pay_prepare_success", source)
    }

}
