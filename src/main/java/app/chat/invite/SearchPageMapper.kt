/*
 * Turns a flat search result into one cursor page emitted as an observable; failure yields an
 * error observable carrying the server msg.
 */
package app.chat.invite

import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/** Build paginated cursor from a flat results list. */
class SearchPageMapper(
    val pageSize: Int,
    val cursor: String?
) : Function<Any, Observable<Result<CursorResult<Any>>>> {
    override fun apply(result: Any): Observable<Result<CursorResult<Any>>> {
        val res = result as Result<List<Any>>
        if (res.isSuccess()) {
            val inner = CursorResult<Any>().apply {
                // count is the requested page size, not the number of items returned.
                count = pageSize
                items = res.data
                // A null or non-numeric cursor counts as page 1, so next is "2"; cursor "3" gives
                // "4". next is always set here, so this mapper never ends paging itself.
                val prev = cursor?.toIntOrNull()
                this.next = (prev ?: 1).plus(1).toString()
            }
            val simple = Result<CursorResult<Any>>().apply {
                data = inner
                code = res.code
                msg = res.msg
            }
            return Observable.just(simple)
        }
        return Observable.error(Throwable(res.msg))
    }
}
