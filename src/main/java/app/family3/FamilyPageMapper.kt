/*
 * Turns a successful plain group-list response into a cursor page, and a failed one into an error
 * that carries the server message. It is meant for use inside flatMap.
 */
package app.family3

import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.family.data.GroupBrief
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

// The next cursor is the page number after the requested one (page 1 when none was given).
class FamilyPageMapper(private val pageSize: Int, private val cursor: String?) : Function<Result<List<GroupBrief>>, Observable<Result<CursorResult<GroupBrief>>>> {

        override fun apply(it: Result<List<GroupBrief>>): Observable<Result<CursorResult<GroupBrief>>> {
            if (it.isSuccess) {
                val cursorResult = CursorResult<GroupBrief>()
                // count is the requested page size, not the number of items returned, so a short
                // last page still reports pageSize.
                cursorResult.count = pageSize
                cursorResult.items = it.data
                // A non-numeric cursor also falls back to 1. For example, cursor "3" gives next
                // "4", while null or "abc" gives next "2".
                val page = cursor?.toIntOrNull() ?: 1
                cursorResult.next = (page + 1).toString()
                val result = Result<CursorResult<GroupBrief>>()
                result.data = cursorResult
                result.code = it.code
                result.msg = it.msg
                return Observable.just(result)
            } else {
                // A failed reply becomes an error emission, so subscribers see it in onError
                // rather than as a Result.
                return Observable.error(Throwable(it.msg))
            }
        }
    }
