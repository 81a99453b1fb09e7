package app.chat.presenter

import li.g_2

class JoinFailedConsumer<T>(private val presenter: ChatPresenter) : g_2<T> {

    override fun accept(t: T) {
        // Any value passed in is ignored, and a fixed retry text is shown.
        presenter.showToast("加入失败，请稍候重试！")
    }
}
