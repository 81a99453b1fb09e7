/*
 * On error, asks the attached view to show a null user list with a false success flag.
 */
package recharge.presenter

import io.reactivex.rxjava3.functions.Consumer

class PayListErrorConsumer(private val presenter: RechargePresenter) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        presenter.view?.showUserList(null, false, null)
    }

}
