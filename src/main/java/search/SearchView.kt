/*
 * Callbacks through which the presenter reports results to the screen. For the search callbacks,
 * the error consumers pass success false, a null result, an empty message and code -1.
 */
package search

import app.base2.BaseView
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.result.SoupSearch
import com.zenmelin.oao.http.result.SoupSearchResult
import com.zenmelin.oao.http.result.UserSearchResult

interface SearchView: BaseView {

    fun onUserSearched(success: Boolean, result: UserSearchResult?, msg: String?, code: Int)

    fun onSoupSearched(success: Boolean, result: SoupSearchResult?, msg: String?, code: Int)

    fun onUserSoupCountLoaded(count: Int)

    fun onUserStoriesLoaded(success: Boolean, result: CursorResult<SoupSearch>?, msg: String?)
}
