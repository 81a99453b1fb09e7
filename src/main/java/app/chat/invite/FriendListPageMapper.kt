/*
 * Wraps a plain friend list result in a cursor result so a paged list can use it, deriving the
 * next page number from the previous cursor.
 */
package app.chat.invite

import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.FriendResponse.Simple
import com.zenmelin.oao.module.share.ShareFriendListFragment
import io.reactivex.rxjava3.functions.Function
import app.util2.CollectionUtils

class FriendListPageMapper(
    val fragment: ShareFriendListFragment,
    val previousCursor: String?
) : Function<Any, Any> {
    override fun apply(input: Any): Any {
        val simple = input as Result<List<Simple>>
        val cursor = CursorResult<Simple>().apply {
            if (simple.isSuccess()) {
                // A null or empty list counts as the last page: next is null, which ends paging,
                // and count is set to 20.
                if (CollectionUtils.isEmpty(simple.data)) {
                    next = null
                    count = 20
                } else {
                    val prev = previousCursor
                    // Same page arithmetic as elsewhere: a null, empty, "0" or "1" cursor gives
                    // "2", and "3" gives "4".
                    next = if (prev == null || "1" == prev || "" == prev || "0" == prev) {
                        "2"
                    } else {
                        (prev.toInt() + 1).toString()
                    }
                    count = simple.data.size
                }
            }
            // Items are copied even on failure; then next and count keep the CursorResult
            // defaults.
            items = simple.data
        }
        // code and msg carry over so callers can still check success on the wrapped result.
        return Result<CursorResult<Simple>>().apply {
            code = simple.code
            msg = simple.msg
            data = cursor
        }
    }
}
