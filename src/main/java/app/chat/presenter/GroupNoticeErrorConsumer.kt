package app.chat.presenter

import li.g_2

class GroupNoticeErrorConsumer<T>(private val presenter: ChatPresenter) : g_2<T> {

    override fun accept(t: T) {
        val throwable = t as Throwable
        throwable.printStackTrace()
        // Errors give the same null notice as a failed result.
        presenter.chatView?.onNoticeLoaded(null)
        presenter.groupView?.onNoticeLoaded(null)
    }
}
