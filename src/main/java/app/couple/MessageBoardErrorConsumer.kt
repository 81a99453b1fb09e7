/*
 * On a member list error, prints the trace and reports failure with no items; the third flag is
 * true when keyword is null or empty.
 */
package app.couple

import io.reactivex.rxjava3.functions.Consumer

class MessageBoardErrorConsumer(private val presenter: LoversPresenter, private val keyword: String?) : Consumer<Any> {

    override fun accept(t: Any) {
        val error = t as Throwable
        error.printStackTrace()
        presenter.nestView?.showNestMembers(keyword, false, keyword == null || keyword.isEmpty(), false, null)
    }
}
