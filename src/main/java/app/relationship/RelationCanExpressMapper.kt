/*
 * Converts a can-express response into a cursor page, copying code and msg unchanged. It stores
 * the raw payload on the fragment's lastResponse before building the page. next is always page +
 * 1, so page 2 yields "3".
 */
package app.relationship

import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.LoversMarryUser
import com.zenmelin.oao.http.result.RelationCanExpressResp
import com.zenmelin.oao.module.relationship.ui.LoversListFragment
import io.reactivex.rxjava3.functions.Function

/**
 * Transforms a [RelationCanExpressResp] result into a [CursorResult].
 */
class RelationCanExpressMapper(
    private val fragment: LoversListFragment,
    private val pageSize: Int,
    private val page: Int,
) : Function<Result<RelationCanExpressResp>, Result<CursorResult<LoversMarryUser>>> {

    override fun apply(source: Result<RelationCanExpressResp>): Result<CursorResult<LoversMarryUser>> {
        val payload = source.data
        fragment.lastResponse = payload
        return Result<CursorResult<LoversMarryUser>>().apply {
            code = source.code
            msg = source.msg
            data = CursorResult<LoversMarryUser>().apply {
                // While hasNext is true the count is pageSize, for example 20. Otherwise it is the
                // item count, such as 7, or 0 when items is null.
                count = if (payload.hasNext) pageSize else payload.items?.size ?: 0
                next = (page + 1).toString()
                items = payload.items
            }
        }
    }
}
