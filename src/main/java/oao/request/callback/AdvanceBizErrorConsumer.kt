package oao.request.callback

import li.g_2

class AdvanceBizErrorConsumer<T>(private val owner: WeddingPresenter) : g_2<T> {
    override fun accept(it: T) {
        // On any error the amount shown is 0 and the flag is false. The emitted value is not read.
        owner.relationView?.showStatus(0, owner.getNoNetString(), false)
    }
}
