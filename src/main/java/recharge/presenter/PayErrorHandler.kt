/*
 * Prints the stream error's stack trace and, if a view is attached, has it show a null recent
 * list.
 */
package recharge.presenter

import io.reactivex.rxjava3.functions.Consumer

class PayErrorHandler(private val presenter: RechargePresenter) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
        presenter.view?.showRecentList(null)
    }

}
