/*
 * Turns an invite-list Result into the view's list. The data is copied into a new ArrayList, and
 * null data becomes an empty one, so the view always receives a non-null list with the message.
 */
package oao.request.callback

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.wedding.data.WeddingBookingItemInfo
import io.reactivex.rxjava3.functions.Consumer
import oao.request.callback.WeddingChurchPresenter.Companion.getAttachedView

class ListResponseConsumer<T : Any>(private val presenter: WeddingChurchPresenter) : Consumer<T> {

    override fun accept(it: T) {
        val rst = it as Result<*>
        val data = rst.data as List<WeddingBookingItemInfo>?
        val members = if (data != null) ArrayList(data) else ArrayList()
        val attachedView = presenter.getAttachedView()
        attachedView?.showInviteList(rst.msg, rst.isSuccess(), members)
    }
}
