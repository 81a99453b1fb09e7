/*
 * Turns a Result into a notice for chatView and weddingView. A success gives a fixed success text,
 * and anything else gives the server's msg.
 */
package app.chat.presenter

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

class GroupHandleResultConsumer<T : Any>(
        private val presenter: ChatPresenter, accept: Boolean, targetId: String, message: String
) : Consumer<T> {

    override fun accept(t: T) {
        val result = t as Result<*>
        presenter.chatView?.onNotice(if (result.isSuccess) "处理成功" else result.msg)
        presenter.weddingView?.showNotice(if (result.isSuccess) "处理成功" else result.msg)
    }
}
