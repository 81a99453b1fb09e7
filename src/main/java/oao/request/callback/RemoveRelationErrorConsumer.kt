package oao.request.callback

import li.g_2

class RemoveRelationErrorConsumer<T>(private val owner: WeddingPresenter, private val cancelRelation: Boolean) : g_2<T> {
    override fun accept(it: T) {
        // The value is cast to Throwable, so this consumer must only be wired as an error handler.
        val err = it as Throwable
        err.printStackTrace()
        owner.relationView?.showFlags(owner.getNoNetString(), false, cancelRelation)
    }
}
