/*
 * Prints a request error's stack trace and reports a failed rank result with code -1 to the view.
 */
package app.couple

import io.reactivex.rxjava3.functions.Consumer

class DefaultErrorConsumer(private val presenter: LoversPresenter) : Consumer<Any> {

    override fun accept(t: Any) {
        val error = t as Throwable
        error.printStackTrace()
        presenter.view?.showRankResult(-1, "回应失败", false)
    }
}
