/*
 * Reports a status change response to the view, together with the status code the request was made
 * for.
 */
package app.couple

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

class StatusResultConsumer(private val presenter: LoversPresenter, private val statusCode: Int) : Consumer<Any> {

    override fun accept(t: Any) {
        val result = t as Result<*>
        presenter.view?.showRankResult(statusCode, result.msg, result.isSuccess)
    }
}
