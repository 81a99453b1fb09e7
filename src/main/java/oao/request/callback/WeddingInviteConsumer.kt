/*
 * Passes an invite-detail Result to the attached view: its success flag, its data cast to
 * WeddingInviteDetailResult (which may be null) and its message. A detached view drops the result.
 */
package oao.request.callback

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import io.reactivex.rxjava3.functions.Consumer
import oao.request.callback.WeddingChurchPresenter.Companion.getAttachedView

class WeddingInviteConsumer<T : Any>(private val presenter: WeddingChurchPresenter) : Consumer<T> {

    override fun accept(it: T) {
        val rst = it as Result<*>
        val attachedView = presenter.getAttachedView()
        attachedView?.showInviteDetail(rst.isSuccess(), rst.data as WeddingInviteDetailResult?, rst.msg)
    }
}
