/*
 * When the Alipay order request succeeds, this closes the loading dialog and logs success for the
 * source. The order string itself is not read here.
 */
package recharge.presenter

import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.util.AnalyticsEvents
import io.reactivex.rxjava3.functions.Consumer

class AliPayPrepareSuccessConsumer(private val activity: BaseActivity, private val source: String) : Consumer<String> {

    override fun accept(t: String) {
        activity.dismissLoading()
        AnalyticsEvents.sendEventWithExt("ali_pay_prepare_success", source)
    }

}
