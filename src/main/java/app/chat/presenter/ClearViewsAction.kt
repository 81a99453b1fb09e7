/*
 * Starts loading on chatView and hides it on messageView, leaving groupView untouched.
 */
package app.chat.presenter

class ClearViewsAction(private val presenter: ChatPresenter) : () -> Unit {

    override fun invoke() {
        presenter.chatView?.onLoadStart()
        presenter.messageView?.hideLoading()
    }
}
