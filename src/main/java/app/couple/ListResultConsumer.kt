/*
 * Passes a list page response to the view with its success flag, data and message, plus the
 * keyword and page index the request was made for.
 */
package app.couple

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

class ListResultConsumer(private val presenter: LoversPresenter, private val keyword: String?, private val pageIndex: Int) : Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any) {
        val result = t as Result<*>
        presenter.view?.showLootList(result.isSuccess, result.data as List<Nothing>?, keyword, pageIndex, result.msg)
    }
}
