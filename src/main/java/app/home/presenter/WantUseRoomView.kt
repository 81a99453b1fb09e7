package app.home.presenter

import app.base2.LifecycleView
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.WantUseList

interface WantUseRoomView: LifecycleView {
    fun fetchRoomListByScriptId(scriptId: String)

    /**
     * Returns the request for the caller to subscribe to. A null nextCursor fetches the first
     * page.
     */
    fun fetchWantUseList(nextCursor: String?, pageSize: Int): ii.r_2<Result<CursorResult<WantUseList>>>
}
