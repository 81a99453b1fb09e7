/*
 * Stamps every invite user in a page with an item type. It uses the limit type from the extra info
 * when present, and otherwise the friend relation code.
 */
package app.chat.invite

import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.loader.LimitRelationExtraInfo
import com.zenmelin.oao.module.share.LimitRelationInviteUser
import io.reactivex.rxjava3.functions.Function
import metadata.LimitRelationType

class LimitRelationUserMapper(val extraInfo: LimitRelationExtraInfo?) : Function<Any, Any> {
    override fun apply(input: Any): Any {
        val simple = input as Result<CursorResult<LimitRelationInviteUser>>
        // Null data or items leaves the result unchanged; the same object is mutated in place and
        // returned.
        simple.data?.items?.forEach { item ->
            item.itemType = if (extraInfo != null) extraInfo.limitType else LimitRelationType.Friend.code
        }
        return simple
    }
}
