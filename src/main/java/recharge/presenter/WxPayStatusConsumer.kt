/*
 * Forwards each Boolean to the presenter's dataSource, and does nothing while dataSource is null.
 */
package recharge.presenter

import io.reactivex.rxjava3.functions.Consumer

class WxPayStatusConsumer(private val presenter: RechargePresenter) : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        presenter.dataSource?.onStateChanged(t)
    }
}
