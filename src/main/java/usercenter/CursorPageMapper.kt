/*
 * Used as an RxJava map step, this rewrites a cursor-paged response so that its data is a fresh
 * CursorResult whose next cursor comes from the cursor passed in.
 */
package usercenter

import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Function

class CursorPageMapper<T : Any?>(private val cursor: String?) : Function<Result<CursorResult<T>>, Result<CursorResult<T>>> {
    override fun apply(source: Result<CursorResult<T>>): Result<CursorResult<T>> {
        val result = CursorResult<T>()
        // Failed or data-less responses still get an empty CursorResult, so data is never left
        // null. For example, cursor "3" gives next "4", and a null or non-numeric cursor gives
        // "1".
        if (source.isSuccess() && source.data != null) {
            // the next cursor is the current page number plus one
            result.next = ((cursor?.let { it.toIntOrNull() } ?: 0) + 1).toString()
            val data = source.data!!
            result.items = data.items
            result.hasNext = data.hasNext
        }
        // The incoming Result is changed in place and returned.
        source.data = result
        return source
    }
}
