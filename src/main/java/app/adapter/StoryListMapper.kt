/*
 * An RxJava Function that turns a Result holding a plain list into a Result holding a
 * CursorResult. It copies code and msg, and derives the next cursor from the cursor used for the
 * request. The generics are unchecked: the input is cast to Result and the output to R, so other
 * input types fail with ClassCastException.
 */
package app.adapter

import app.util2.CollectionUtils
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.home.FriendSearchFollowingFragment
import io.reactivex.rxjava3.functions.Function

/**
 * 列表数据映射
 * 将 Result<List> 转换为 Result<CursorResult>
 */
class StoryListMapper<T : Any, R : Any>(
    private val owner: FriendSearchFollowingFragment,
    private val lastCursor: String?
) : Function<T, R> {

    @Suppress("unchecked_cast")
    override fun apply(holder: T): R {
        holder as Result<List<*>>
        val cursorResult = CursorResult<Any>()
        if (holder.isSuccess) {
            // An empty page sets next to null and count to 20.
            if (CollectionUtils.isEmpty(holder.data)) {
                cursorResult.next = null
                cursorResult.count = 20
            } else {
                // The next cursor is lastCursor plus one unless lastCursor is null, "", "0" or
                // "1", in which case it is "2". Examples: "3" gives "4", and null gives "2". A
                // non-numeric cursor throws NumberFormatException.
                cursorResult.next = if (lastCursor != null && "1" != lastCursor && "" != lastCursor && "0" != lastCursor) {
                    (lastCursor.toInt() + 1).toString()
                } else {
                    "2"
                }
                cursorResult.count = holder.data!!.size
            }
        }
        // Items, code and msg are copied even on failure. In that case next and count keep
        // CursorResult's defaults.
        cursorResult.items = holder.data
        val result = Result<CursorResult<*>>()
        result.code = holder.code
        result.msg = holder.msg
        result.data = cursorResult
        return result as R
    }
}
