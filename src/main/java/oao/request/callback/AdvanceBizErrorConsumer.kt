/*
 * When the request fails, the relation view gets an amount of zero, the presenter's no-network
 * text and a failed status.
 */
package oao.request.callback

import io.reactivex.rxjava3.functions.Consumer

class AdvanceBizErrorConsumer<T : Any>(private val owner: WeddingPresenter) : Consumer<T> {
    override fun accept(it: T) {
        owner.relationView?.showStatus(0, owner.getNoNetString(), false)
    }
}
