/*
 * Wraps a list result in one cursor page, copying code and msg so success can still be checked.
 */
package app.chat.invite

import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Function

/** Map [Result<List>] to [Result<CursorResult>] by wrapping the list in a cursor. */
object ResultToCursorMapper : Function<Any, Any> {
    override fun apply(result: Any): Any {
        val simple = result as Result<List<Any>>
        val cursor = CursorResult<Any>().apply {
            items = simple.data
            // next is an empty string and count is 0 whatever the list size.
            next = ""
            count = 0
        }
        return Result<Any>().apply {
            code = simple.code
            data = cursor
            msg = simple.msg
        }
    }
}
