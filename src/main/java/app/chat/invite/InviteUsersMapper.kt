/*
 * Turns an invite-users response into a cursor result and stores its ids on the presenter as
 * pendingIds. Every mapping overwrites them.
 */
package app.chat.invite

import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.FriendResponse.InviteUsers
import io.reactivex.rxjava3.functions.Function

/** Map [InviteUsers] to [Result<CursorResult>] and track pending IDs. */
class InviteUsersMapper(
    val owner: InvitePresenter
) : Function<Any, Any> {
    override fun apply(result: Any): Any {
        val users = result as InviteUsers
        owner.pendingIds = users.ids
        val inner = CursorResult<Any>().apply {
            items = users.items
            count = items.size
            // next is the item count as a string, e.g. 12 items gives "12".
            next = items.size.toString()
        }
        return Result<Any>().apply {
            // The result always gets code 0, whatever the input held.
            code = 0
            data = inner
        }
    }
}
