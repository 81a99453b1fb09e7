/*
 * Error consumer for a group handling request. It prints the throwable and shows a fixed failure
 * notice on chatView and weddingView, and a value that is not a Throwable fails the cast first.
 */
package app.chat.presenter

import io.reactivex.rxjava3.functions.Consumer

class GroupHandleErrorConsumer<T : Any>(
        private val presenter: ChatPresenter, accept: Boolean, targetId: String, message: String
) : Consumer<T> {

    override fun accept(t: T) {
        val throwable = t as Throwable
        throwable.printStackTrace()
        presenter.chatView?.onNotice("处理失败")
        presenter.weddingView?.showNotice("处理失败")
    }
}
