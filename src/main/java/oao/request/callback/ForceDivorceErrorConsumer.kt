/*
 * On error, logs the stack trace and tells the divorce view that the forced divorce failed,
 * passing no data.
 */
package oao.request.callback

import io.reactivex.rxjava3.functions.Consumer

class ForceDivorceErrorConsumer<T : Any>(private val owner: WeddingPresenter) : Consumer<T> {
    override fun accept(it: T) {
        val err = it as Throwable
        err.printStackTrace()
        owner.divorceView?.showAdvance(null, "强制离婚失败")
    }
}
