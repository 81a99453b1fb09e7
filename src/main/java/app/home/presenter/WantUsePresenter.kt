/*
 * Presenter for the want-use screens. It fetches a script's room list and pushes it to the view,
 * and it builds the paged want-use list stream for a caller. The room list is subscribed here. The
 * paged stream is returned unsubscribed, and CursorResultMapper rewraps each page into a cursor
 * result whose next value is a page number.
 */
package app.home.presenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.net.ApiClient
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.WantUseList
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class WantUsePresenter(view: WantUseRoomListView) : BasePresenter<WantUseRoomListView, BaseModel>(view), WantUseRoomView {
    override fun createModel(): BaseModel? = null

    override fun fetchRoomListByScriptId(scriptId: String) {
        val observable = ApiClient.getApiService().fetchRoomListByScriptId(scriptId)
        addDisposable(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // The list is copied into an ArrayList because the view callback takes ArrayList; null
            // data stays null.
            view?.onRoomListLoaded(it.isSuccess, it.data?.let { ArrayList(it) })
        }, {
            view?.onRoomListLoaded(false, null)
        }))
    }

    override fun fetchWantUseList(nextCursor: String?, pageSize: Int): Observable<Result<CursorResult<WantUseList>>> {
        // No schedulers or subscription are applied here, so the caller picks the threads and must
        // subscribe.
        val observable = ApiClient.getApiService().fetchWantUseList(nextCursor, pageSize).map(CursorResultMapper(nextCursor))
        return observable
    }

    override fun onAttach() {}

    // Wraps a page of items into a cursor result whose next cursor is the following page number
    class CursorResultMapper(private val next: String?): Function<Result<List<WantUseList>>, Result<CursorResult<WantUseList>>> {
        override fun apply(o: Result<List<WantUseList>>): Result<CursorResult<WantUseList>> {
            val result = o
            val wrapped = Result<CursorResult<WantUseList>>()
            return wrapped.let {
                val cursor = CursorResult<WantUseList>()
                wrapped.code = result.code
                wrapped.msg = result.msg
                wrapped.data = cursor
                cursor.items = result.data
                cursor.count = result.data?.size ?: 0
                // Examples: next "3" gives "4"; a non-numeric next counts as 1 and gives "2"; a
                // null next gives "2".
                val nextPage = if (next != null) {
                    (next.toIntOrNull() ?: 1) + 1
                } else 2
                cursor.next = nextPage.toString()
                wrapped
            }
        }
    }
}
