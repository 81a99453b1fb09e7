/*
 * Presenter contract with two fetches: one pushes a script's room list to the view, the other
 * returns a paged want-use stream for the caller to subscribe.
 */
package app.home.presenter

import app.base2.LifecycleView
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.WantUseList
import io.reactivex.rxjava3.core.Observable

interface WantUseRoomView: LifecycleView {
    fun fetchRoomListByScriptId(scriptId: String)

    fun fetchWantUseList(nextCursor: String?, pageSize: Int): Observable<Result<CursorResult<WantUseList>>>
}
