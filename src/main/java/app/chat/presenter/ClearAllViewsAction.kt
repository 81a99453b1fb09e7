/*
 * Invoked with no arguments, starts loading on chatView and hides the loading indicator on the
 * message and group views.
 */
package app.chat.presenter

class ClearAllViewsAction(private val presenter: ChatPresenter) : () -> Unit {

    override fun invoke() {
        presenter.chatView?.onLoadStart()
        presenter.messageView?.hideLoading()
        presenter.groupView?.hideLoading()
    }
}
