/*
 * Rx consumer that casts each emitted value to a result page of QuestionCreateData and passes its
 * success flag and data to the presenter's tags view.
 */
package app.island3

import app.island.QuestionCreateData
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result

class CursorLoadConsumer<T : Any>(
    private val presenter: IslandMainPresenter
) : io.reactivex.rxjava3.functions.Consumer<T> {
    override fun accept(it: T) {
        val page = it as Result<CursorResult<QuestionCreateData>>
        // Nothing is shown while the presenter's istv is null.
        presenter.istv?.showQuestionPage(page.isSuccess, page.data)
    }
}
