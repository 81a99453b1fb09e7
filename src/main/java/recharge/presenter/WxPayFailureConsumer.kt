/*
 * Turns a WeChat Pay stream error into a call to the presenter's shared error display, tagged with
 * "wx_pay_failed" and this payment's source.
 */
package recharge.presenter

import com.zenmelin.oao.base.BaseActivity
import io.reactivex.rxjava3.functions.Consumer

class WxPayFailureConsumer(private val presenter: RechargePresenter,
                           private val activity: BaseActivity,
                           private val source: String) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        presenter.showRechargeError("wx_pay_failed", activity, t, source)
    }

}
