/*
 * Prints the throwable's stack trace, then toasts its message through the presenter, the same as
 * ErrorToastHandler.
 */
package app.chat.presenter

class ShowErrorToastAction(private val presenter: ChatPresenter) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        presenter.showToast(throwable.message)
    }
}
