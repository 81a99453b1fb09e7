package recharge.presenter

import com.zenmelin.oao.base.BaseActivity
import li.g_2

class WxPayFailureConsumer(private val presenter: RechargePresenter,
                           private val activity: BaseActivity,
                           private val source: String) : g_2<Throwable> {

    override fun accept(t: Throwable) {
        // The event name keeps WeChat failures apart from the Alipay path.
        presenter.showRechargeError("wx_pay_failed", activity, t, source)
    }

}
