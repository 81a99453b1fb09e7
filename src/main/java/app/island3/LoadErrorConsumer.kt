/*
 * Error handler for question-page loads: prints the stack trace, then reports a failed load with
 * no page to the tags view.
 */
package app.island3

class LoadErrorConsumer<T : Any>(
    private val presenter: IslandMainPresenter
) : io.reactivex.rxjava3.functions.Consumer<T> {
    override fun accept(t: T) {
        val e = t as Throwable
        e.printStackTrace()
        presenter.istv?.showQuestionPage(false, null)
    }
}
