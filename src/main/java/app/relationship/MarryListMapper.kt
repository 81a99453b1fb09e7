package app.relationship

import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.LoversResp
import io.reactivex.rxjava3.functions.Function

/**
 * Turns a marry list response into a [CursorResult] page and keeps the raw
 * list on the fragment. While more pages follow, the count is the page size,
 * otherwise the size of the returned list.
 */
class MarryListMapper(
    private val fragment: LoversListFragment,
    private val pageSize: Int,
    private val page: Int,
) : Function<Result<LoversResp.MarryList>, Result<CursorResult<LoversResp.MarryUser>>> {

    override fun apply(source: Result<LoversResp.MarryList>): Result<CursorResult<LoversResp.MarryUser>> {
        val payload = source.data
        // Stored before the page is built, so handleResult can later pass this raw response to
        // dataCallback.
        fragment.lastResult = payload

        val cursor = CursorResult<LoversResp.MarryUser>().apply {
            // E.g. with hasNext and pageSize 20 the count is 20; a last page of 7 gives 7; a null
            // list gives 0.
            count = if (payload.hasNext) pageSize else payload.list?.size ?: 0
            next = (page + 1).toString()
            items = payload.list
        }
        return Result<CursorResult<LoversResp.MarryUser>>().apply {
            code = source.code
            msg = source.msg
            data = cursor
        }
    }
}
