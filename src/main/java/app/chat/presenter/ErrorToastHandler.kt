/*
 * Prints the throwable's stack trace, then toasts its message through the presenter.
 */
package app.chat.presenter

class ErrorToastHandler(private val presenter: ChatPresenter) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        presenter.showToast(throwable.message)
    }
}
