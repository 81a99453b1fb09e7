/*
 * Wraps a search-result list into a cursor page with the same code and msg. It runs through map,
 * so unlike the page mappers it never turns a rejected reply into an error.
 */
package app.family3

import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.family.data.GroupFindData
import io.reactivex.rxjava3.functions.Function

object GroupSearchMapper : Function<Result<List<GroupFindData>>, Result<CursorResult<GroupFindData>>> {
    override fun apply(it: Result<List<GroupFindData>>): Result<CursorResult<GroupFindData>> {
        val result = Result<CursorResult<GroupFindData>>()
        result.code = it.code
        result.msg = it.msg

        val cursorResult = CursorResult<GroupFindData>()
        // count is the real number of items, and 0 when data is null.
        cursorResult.count = it.data?.size ?: 0
        val items = it.data
        cursorResult.items = items
        // next is the group id of the last item. It is null when data is null, the list is empty,
        // or the last item has no group.
        cursorResult.next = if (items != null) items.lastOrNull()?.group?.id else null
        result.data = cursorResult
        return result
    }
}
