/*
 * Converts a footprint response holding FootPrintResult items into a cursor page of HistorySoup
 * entries. Each entry wraps a SimpleScript built from the footprint and its owner. The next cursor
 * is computed from the incoming cursor, and the returned Result keeps the original code and
 * message.
 */
package usercenter

import app.data.HistorySoup
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.FootPrintResult
import com.zenmelin.oao.data.SimpleScript
import com.zenmelin.oao.data.SimpleUser
import io.reactivex.rxjava3.functions.Function

class FootprintResultMapper(private val cursor: String?) : Function<Result<MutableList<FootPrintResult>?>, Result<CursorResult<HistorySoup>>> {
    override fun apply(result: Result<MutableList<FootPrintResult>?>): Result<CursorResult<HistorySoup>> {
        val page = CursorResult<HistorySoup>()
        if (result.isSuccess()) {
            // A non-empty list advances the cursor: a null or empty cursor gives "2", and "4"
            // gives "5". A cursor that is not an integer makes toInt throw NumberFormatException,
            // which fails the stream.
            if (null != result.data && 0 != result.data!!.size) {
                // pages are numbered from 1, so an empty cursor moves on to page 2
                page.next =
                    (if (cursor.isNullOrEmpty()) 2 else cursor.toInt() + 1).toString()
                // The count is set only in this branch, to the size of the list.
                page.count = (result.data?.size ?: 0)
            } else {
                // An empty or null list keeps the incoming cursor as next.
                page.next = cursor
                page.items = null
            }
            // This mapping yields an empty list for an empty response and null only when data is
            // null.
            val dataList = result.data?.map { value ->
                val author = value.owner
                // Only id, title, question, owner fields, avatar, scType and urlCount come from
                // the footprint. The two nulls and the 0 are the same for every entry.
                val history = SimpleScript(
                    value.scriptId,
                    value.title,
                    value.question,
                    null,
                    null,
                    0,
                    SimpleUser(author.id, author.nickname, author.avatar, author.gender),
                    avatar = value.avatar,
                    scType = value.scType,
                    urlCount = value.urlCount
                )
                // Each entry keeps the footprint's own id and ts alongside the built script.
                HistorySoup(value.id, history, value.ts)
            }
            // This replaces the null set in the empty branch, so items ends up as the mapped list,
            // or null only for null data.
            page.items = dataList
        } else {
            // A failed response keeps the incoming cursor and leaves items null.
            page.next = cursor
            page.items = null
        }
        // A new Result is returned instead of the input, carrying code and msg through unchanged.
        return Result<CursorResult<HistorySoup>>().apply {
            code = result.code
            data = page
            msg = result.msg
        }
    }
}
