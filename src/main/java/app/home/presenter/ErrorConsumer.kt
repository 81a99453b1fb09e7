/*
 * Error callback that prints the throwable's stack trace and tells the view the cursor load
 * failed, passing no data.
 */
package app.home.presenter

import io.reactivex.rxjava3.functions.Consumer

class ErrorConsumer<T: Any>(private val presenter: WantUsePresenter2): Consumer<T> {
    override fun accept(t: T) {
        val throwable = t as Throwable
        throwable.printStackTrace()
        presenter.view?.onCursorLoaded(false, null)
    }
}
