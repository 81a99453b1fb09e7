/*
 * Reports a failed prop exchange to the view with a null prop and a fixed message.
 */
package app.couple

import io.reactivex.rxjava3.functions.Consumer

class ExchangeErrorConsumer(private val presenter: LoversPresenter) : Consumer<Any> {

    override fun accept(t: Any) {
        t as Throwable
        presenter.view?.showPropResult(null, "更换戒指失败")
    }
}
