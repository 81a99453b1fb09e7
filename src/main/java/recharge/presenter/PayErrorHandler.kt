package recharge.presenter

import li.g_2

/**
 * Any failure reaches the view as a null recent list; the throwable is only printed.
 */
class PayErrorHandler(private val presenter: RechargePresenter) : g_2<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
        presenter.view?.showRecentList(null)
    }

}
