/*
 * A lifecycle-bound contract that exposes one paged room request.
 */
package app.story.view

import app.base2.LifecycleView
import app.ui.banner.RoomItem
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.core.Observable

interface CursorStoryView : LifecycleView {

    /**
     * Returns an Observable of a Result wrapping CursorResult of RoomItem, so the caller
     * subscribes and picks the threads.
     */
    fun loadCursorPage(cursor: Int, size: Int, status: Int, flag: Int): Observable<Result<CursorResult<RoomItem>>>

}
