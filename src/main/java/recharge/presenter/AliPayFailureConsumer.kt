package recharge.presenter

import com.zenmelin.oao.base.BaseActivity
import li.g_2

class AliPayFailureConsumer(private val presenter: RechargePresenter,
                            private val activity: BaseActivity,
                            private val source: String) : g_2<Throwable> {

    override fun accept(t: Throwable) {
        // The event name keeps Alipay failures apart from the WeChat path.
        presenter.showRechargeError("ali_pay_failed", activity, t, source)
    }

}
