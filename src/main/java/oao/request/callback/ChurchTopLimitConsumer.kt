/*
 * Passes a top-limit Result to the attached view, with its success flag and its data cast to
 * ChurchTopLimitRelationRst, which may be null. With no view attached, the result is dropped.
 */
package oao.request.callback

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.ChurchTopLimitRelationRst
import io.reactivex.rxjava3.functions.Consumer
import oao.request.callback.WeddingChurchPresenter.Companion.getAttachedView

class ChurchTopLimitConsumer<T : Any>(private val presenter: WeddingChurchPresenter) : Consumer<T> {

    override fun accept(it: T) {
        val rst = it as Result<*>
        val attachedView = presenter.getAttachedView()
        attachedView?.showTopLimit(rst.isSuccess(), rst.data as ChurchTopLimitRelationRst?)
    }

}
