/*
 * Shows an advance-business result on the presenter's relation view: the amount (0 when there is
 * none), the server message and the success flag.
 */
package oao.request.callback

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.AdvanceGetBiz
import io.reactivex.rxjava3.functions.Consumer

class AdvanceBizConsumer<T : Any>(private val owner: WeddingPresenter) : Consumer<T> {
    override fun accept(it: T) {
        val res = it as Result<AdvanceGetBiz>
        owner.relationView?.showStatus(res.data?.amount ?: 0, res.msg, res.isSuccess)
    }
}
