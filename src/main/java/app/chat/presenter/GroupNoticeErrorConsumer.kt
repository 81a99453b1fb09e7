/*
 * On a request error, prints the stack trace and sends chatView and groupView a null notice, just
 * as an unsuccessful Result does.
 */
package app.chat.presenter

import io.reactivex.rxjava3.functions.Consumer

class GroupNoticeErrorConsumer<T : Any>(private val presenter: ChatPresenter) : Consumer<T> {

    override fun accept(t: T) {
        val throwable = t as Throwable
        throwable.printStackTrace()
        presenter.chatView?.onNoticeLoaded(null)
        presenter.groupView?.onNoticeLoaded(null)
    }
}
