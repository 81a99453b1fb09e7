/*
 * Turns a forced-divorce advance-business result into one showAdvance call on the presenter's
 * divorce view, and does nothing once that view has been cleared.
 */
package oao.request.callback

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.AdvanceGetBiz
import io.reactivex.rxjava3.functions.Consumer

class ForceDivorceConsumer<T : Any>(private val owner: WeddingPresenter) : Consumer<T> {
    override fun accept(it: T) {
        val res = it as Result<AdvanceGetBiz>
        owner.divorceView?.let { view ->
            if (res.isSuccess) {
                val advanceGetBiz = res.data
                if (advanceGetBiz != null) {
                    view.showAdvance(advanceGetBiz, "强制离婚成功")
                } else {
                    // A success reply that carries no data still counts as a failure, so the view
                    // gets null data together with the failure text.
                    view.showAdvance(advanceGetBiz, "强制离婚失败")
                }
            } else {
                view.showAdvance(null, res.msg)
            }
        }
    }
}
