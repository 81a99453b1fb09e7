/*
 * Passes a user-search Result to the view: its success flag, message and code, with data cast to
 * UserSearchResult, which may be null.
 */
package search

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.UserSearchResult
import io.reactivex.rxjava3.functions.Consumer

class UserSearchSuccessConsumer<T : Any>(val presenter: SearchPresenterImpl): Consumer<T> {
    override fun accept(t: T) {
        val result = t as Result<*>
        SearchPresenterImpl.viewOf(presenter)
                ?.onUserSearched(result.isSuccess,
                        result.data as UserSearchResult?, result.msg, result.code)
    }
}
