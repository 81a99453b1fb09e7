package oao.request.callback

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.ChurchTopLimitRelationRst
import li.g_2
import oao.request.callback.WeddingChurchPresenter.Companion.getAttachedView

class ChurchTopLimitConsumer<T>(private val presenter: WeddingChurchPresenter) : g_2<T> {

    /**
     * Passes the success flag and the possibly null data straight to the view.
     */
    override fun accept(it: T) {
        val rst = it as Result
        val attachedView = presenter.getAttachedView()
        attachedView?.showTopLimit(rst.isSuccess(), rst.data as ChurchTopLimitRelationRst?)
    }

}
