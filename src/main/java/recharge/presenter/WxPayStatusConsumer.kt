package recharge.presenter

import li.g_2

class WxPayStatusConsumer(private val presenter: RechargePresenter) : g_2<Boolean> {
    override fun accept(t: Boolean) {
        // Does nothing when dataSource is null.
        presenter.dataSource?.onStateChanged(t)
    }
}
