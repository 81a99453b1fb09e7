/*
 * A lifecycle-bound contract with a list refresh and a paged story query.
 */
package app.story.view

import app.base2.LifecycleView
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.StoryListResponse
import io.reactivex.rxjava3.core.Observable

interface StoryQueryPresenter : LifecycleView {

    fun refreshList()

    /**
     * skip is a String cursor, and params is a mutable map whose values may be null.
     */
    fun queryStoryList(skip: String, params: HashMap<String, Any?>): Observable<Result<CursorResult<StoryListResponse>>>

}
