/*
 * Passes a title-search Result to the view: its success flag, message and code, with data cast to
 * SoupSearchResult, which may be null.
 */
package search

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.SoupSearchResult
import io.reactivex.rxjava3.functions.Consumer

class SoupSearchSuccessConsumer<T : Any>(val presenter: SearchPresenterImpl) : Consumer<T> {

    override fun accept(t: T) {
        val result = t as Result<*>
        SearchPresenterImpl.viewOf(presenter)
                ?.onSoupSearched(result.isSuccess,
                        result.data as SoupSearchResult?, result.msg, result.code)
    }
}
