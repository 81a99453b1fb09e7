/*
 * Turns the unequip response into a check on the relation view: success text with true when it
 * succeeded, failure text with false otherwise.
 */
package oao.request.callback

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

internal class RingUnequipSuccessConsumer<T : Any>(private val owner: WeddingPresenter) : Consumer<T>{
    override fun accept(r: T) {
        if ((r as Result<*>).isSuccess()) {
            owner.relationView?.showCheck("摘下戒指成功", true)
        } else {
            owner.relationView?.showCheck("摘下戒指失败", false)
        }
    }
}
