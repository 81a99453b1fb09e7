/*
 * Converts a Result holding a list of ScriptSubscribeResp into a Result holding CursorResult of
 * SubscribeData, copying code and msg. Items are copied field by field, next becomes the last
 * item's id and count is the list size. It returns Any, so callers must cast.
 */
package subscribe.notify

import app.subscribe.SubscribeData
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.ScriptSubscribeResp
import io.reactivex.rxjava3.functions.Function

/**
 * 把订阅列表结果转换为分页结果
 */
object SubscribeResultMapper : Function<Any, Any> {

    override fun apply(value: Any): Any {
        val src = value as Result<*>
        val dst = CursorResult<SubscribeData>()

        val srcRstList1 = src.data as List<ScriptSubscribeResp>?
        dst.items = srcRstList1?.let { items ->
            val dstRstList = ArrayList<SubscribeData>(items.size)
            items.forEach { item ->
                dstRstList.add(SubscribeData(item.userId, item.avatar, item.nickname,
                    item.contentId, item.contentType, item.createTs, item.content, item.extra))
            }
            dstRstList
        }
        // next is null for a null or empty list. For example, items with ids 7, 9 and 12 give next
        // 12.
        dst.next = (src.data as List<ScriptSubscribeResp>?)?.let { rstList ->
            rstList.lastOrNull()?.id
        }
        // Null data yields count 0 and null items.
        dst.count = (src.data as List<*>?)?.size ?: 0

        return Result<CursorResult<SubscribeData>>().also {
            it.code = src.code
            it.data = dst
            it.msg = src.msg
        }
    }

}
