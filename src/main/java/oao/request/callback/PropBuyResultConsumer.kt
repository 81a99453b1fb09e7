/*
 * Reports a prop purchase to the owner's nest view: the bought prop info on success, null on
 * failure, each with the response message.
 */
package oao.request.callback

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.LoversPropInfo
import io.reactivex.rxjava3.functions.Consumer

internal class PropBuyResultConsumer<T : Any>(
        private val owner: WeddingPresenter,
        private val propInfo: LoversPropInfo
) : Consumer<T>{
    override fun accept(t: T) {
        val result = t as Result<*>
        if (result.isSuccess()) {
            owner.nestView?.showNestProp(propInfo, result.msg)
        } else {
            owner.nestView?.showNestProp(null, result.msg)
        }
    }
}
