package recharge.presenter

import alipay.AlipayInfo
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.manager.MultiSourceSubscriber
import com.zenmelin.oao.util.AnalyticsEvents
import ii.r_2
import li.o_2
import app.pay.PayResult

class AliPayStarter(private val source: String,
                    private val activity: BaseActivity) : o_2<String, r_2<PayResult>> {

    override fun apply(t: String): r_2<PayResult> {
        // Sent when apply runs, before any payment result exists, so it counts attempts.
        AnalyticsEvents.sendEventWithExt("ali_pay_client_start", source)
        // t is passed to AlipayInfo unchanged.
        val info = AlipayInfo(t)
        val subscriber = MultiSourceSubscriber(6, activity, info)
        return r_2.create<PayResult>(subscriber).subscribeOn(hj.a_2.c)
    }

}
