package app.chat.presenter

import com.zenmelin.oao.http.Result
import li.g_2

class ShowMessageConsumer<T>(
        private val presenter: ChatPresenter
) : g_2<T> {

    override fun accept(t: T) {
        val result = t as Result<*>
        // Toasts the server message for both success and failure results.
        presenter.showToast(result.msg)
    }
}
