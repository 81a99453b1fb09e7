/*
 * Sends user detail to chatView and messageView. That is the DetailResponse when the Result
 * succeeded and null otherwise, and both cases also pass the server msg.
 */
package app.chat.presenter

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.UserResponse.DetailResponse
import io.reactivex.rxjava3.functions.Consumer

class UserDetailConsumer<T : Any>(
private val presenter: ChatPresenter
) : Consumer<T> {

    override fun accept(t: T) {
        val result = t as Result<*>
        presenter.chatView?.onUserDetail(if (result.isSuccess) result.data as DetailResponse? else null, result.msg)
        presenter.messageView?.onUserDetail(if (result.isSuccess) result.data as DetailResponse? else null, result.msg)
    }
}
