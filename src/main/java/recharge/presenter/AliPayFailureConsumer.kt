/*
 * Turns an Alipay stream error into a call to the presenter's shared error display, tagged with
 * the fixed event name "ali_pay_failed" and this payment's source.
 */
package recharge.presenter

import com.zenmelin.oao.base.BaseActivity
import io.reactivex.rxjava3.functions.Consumer

class AliPayFailureConsumer(private val presenter: RechargePresenter,
                            private val activity: BaseActivity,
                            private val source: String) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        presenter.showRechargeError("ali_pay_failed", activity, t, source)
    }

}
