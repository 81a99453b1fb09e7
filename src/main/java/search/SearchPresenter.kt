/*
 * Declares the search screen's requests: paged user and title searches, choosing a result, and
 * loading one user's count and stories.
 */
package search

import app.base2.LifecycleView
import com.zenmelin.oao.http.result.SoupSearch

interface SearchPresenter: LifecycleView {

    fun searchUserByName2(page: Int, pageSize: Int, nickName: String)

    fun querySoupByTitle2(page: Int, pageSize: Int, query: String)

    fun selectSoup(item: SoupSearch)

    fun loadUserSoupCount(uid: String?)

    fun loadUserStories(pageSize: Int, uid: String?, next: String?)

}
