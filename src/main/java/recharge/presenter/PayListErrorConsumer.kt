package recharge.presenter

import li.g_2

class PayListErrorConsumer(private val presenter: RechargePresenter) : g_2<Throwable> {

    override fun accept(t: Throwable) {
        // A failure reports no message, false and no list to the view.
        presenter.view?.showUserList(null, false, null)
    }

}
