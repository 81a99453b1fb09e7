/*
 * Runs when the WeChat Pay order request is subscribed. It ignores the Disposable it receives,
 * shows the loading dialog and logs a prepare event for the source.
 */
package recharge.presenter

import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.util.AnalyticsEvents
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class WxPayPrepareConsumer(private val activity: BaseActivity, private val source: String) : Consumer<Disposable> {

    override fun accept(t: Disposable) {
        activity.showLoadingDialog("订单生成中...", true)
        AnalyticsEvents.sendEventWithExt("wx_pay_prepare", source)
    }

}
