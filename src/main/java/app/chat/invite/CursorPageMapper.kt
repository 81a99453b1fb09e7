/*
 * Post-processes a page of limit-relation invite users so the list can ask for the next page by
 * page number; failed results pass through unchanged.
 */
package app.chat.invite

import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.share.LimitRelationInviteListFragment
import com.zenmelin.oao.module.share.LimitRelationInviteUser
import io.reactivex.rxjava3.functions.Function

class CursorPageMapper(
    val shareFragment: LimitRelationInviteListFragment,
    val previousCursor: String?
) : Function<Any, Any> {
    override fun apply(input: Any): Any {
        val simple = input as Result<CursorResult<LimitRelationInviteUser>>
        if (simple.isSuccess()) {
            val cursor = simple.data as CursorResult<LimitRelationInviteUser>
            // No further page: next is cleared so paging stops, and count is fixed at 30 whatever
            // the item count.
            if (!cursor.hasNext) {
                cursor.next = null
                cursor.count = 30
            } else {
                val prev = previousCursor
                // A null, empty, "0" or "1" previous cursor means the first page was just loaded,
                // so next is "2"; otherwise previous plus one, e.g. "4" gives "5". A non-numeric
                // cursor makes toInt throw.
                cursor.next = if (prev == null || "1" == prev || "" == prev || "0" == prev) {
                    "2"
                } else {
                    (prev.toInt() + 1).toString()
                }
                cursor.count = simple.data.items.size
            }
        }
        return simple
    }
}
