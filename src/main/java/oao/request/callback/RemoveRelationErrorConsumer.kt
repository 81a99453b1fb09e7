/*
 * On error, logs the stack trace and reports failure with the no-network text, passing
 * cancelRelation back so the view gets the same flag it sent.
 */
package oao.request.callback

import io.reactivex.rxjava3.functions.Consumer

class RemoveRelationErrorConsumer<T : Any>(private val owner: WeddingPresenter, private val cancelRelation: Boolean) : Consumer<T> {
    override fun accept(it: T) {
        val err = it as Throwable
        err.printStackTrace()
        owner.relationView?.showFlags(owner.getNoNetString(), false, cancelRelation)
    }
}
