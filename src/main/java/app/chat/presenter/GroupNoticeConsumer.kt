/*
 * Passes the group notice in a Result to chatView and groupView. An unsuccessful Result sends
 * null, so in that case its data is never cast.
 */
package app.chat.presenter

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.GroupNoticeResult
import io.reactivex.rxjava3.functions.Consumer

class GroupNoticeConsumer<T : Any>(private val presenter: ChatPresenter) : Consumer<T> {

    override fun accept(t: T) {
        val result = t as Result<*>
        presenter.chatView?.onNoticeLoaded(if (result.isSuccess) result.data as GroupNoticeResult? else null)
        presenter.groupView?.onNoticeLoaded(if (result.isSuccess) result.data as GroupNoticeResult? else null)
    }
}
