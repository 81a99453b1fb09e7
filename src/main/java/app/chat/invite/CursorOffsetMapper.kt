package app.chat.invite

import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Function

/** Set an offset-based cursor and the item count on a paged result. */
class CursorOffsetMapper(
    val offset: Int
) : Function<Any, Any> {
    override fun apply(result: Any): Any {
        val res = result as Result<CursorResult<Any>>
        val cursor = res.data
        val count = cursor?.items?.size ?: 0
        // The next token is an offset, so offset 40 with 20 items gives "60". Null data leaves
        // count at 0.
        res.data?.next = (offset + count).toString()
        res.data?.count = count
        return res
    }
}
