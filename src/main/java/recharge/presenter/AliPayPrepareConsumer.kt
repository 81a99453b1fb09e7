package recharge.presenter

import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.util.AnalyticsEvents
import ji.b_2
import li.g_2

class AliPayPrepareConsumer(private val activity: BaseActivity, private val source: String) : g_2<b_2> {

    override fun accept(t: b_2) {
        // The matching success and error consumers dismiss this dialog.
        activity.showLoadingDialog("订单生成中...", true)
        AnalyticsEvents.sendEventWithExt("ali_pay_prepare", source)
    }

}
