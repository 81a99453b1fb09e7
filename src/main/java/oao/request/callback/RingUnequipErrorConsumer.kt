/*
 * Prints the error's stack trace, then shows a failed ring removal check on the relation view.
 */
package oao.request.callback

import io.reactivex.rxjava3.functions.Consumer

internal class RingUnequipErrorConsumer<T : Any>(private val owner: WeddingPresenter) : Consumer<T>{
    override fun accept(t: T) {
        (t as Throwable).printStackTrace()
        owner.relationView?.showCheck("摘下戒指失败", false)
    }
}
