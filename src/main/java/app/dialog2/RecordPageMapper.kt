/*
 * Turns one response of history game records into an Observable that emits a single cursor page,
 * for use as an RxJava mapping step. The response code and message are copied unchanged, each
 * record becomes a HistoryRecordData whose players are ranked owner or member by position, and the
 * next cursor is derived from the constructor's cursor.
 */
package app.dialog2

import app.data.HistoryRecordData
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.HistoryGameRecordData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class RecordPageMapper<T, R>(val cursor: String?): Function<Result<List<HistoryGameRecordData>>, Observable<Result<CursorResult<HistoryRecordData>>>> {

    override fun apply(t: Result<List<HistoryGameRecordData>>): Observable<Result<CursorResult<HistoryRecordData>>> {
        val pageList = Result<CursorResult<HistoryRecordData>>().apply {
            this.code = t.code
            this.msg = t.msg
            // When the response has no data, source stays null, so the page gets null items and a
            // count of 0.
            val source = t.data?.map {
                HistoryRecordData(
                    it.createTime, it.scriptTitle, it.scriptId,
                    it.players?.mapIndexed { index, player ->
                        app.model3.GameUser(
                            player.id,
                            player.nickname,
                            player.avatar ?: "",
                            player.headWear ?: ""
                        ).apply {
                            // the first player in the list is the room owner, the others members
                            userStatus = if (index == 0) com.zenmelin.wolf.common.protocol.Defined.LiveUserStatus.OWNER else com.zenmelin.wolf.common.protocol.Defined.LiveUserStatus.MEMBER
                        }
                    }
                )
            }
            this.data = CursorResult<HistoryRecordData>().apply {
                this.items = source
                // the cursor is the current page number; missing or unparsable means page 1
                val page = cursor?.let { str -> str.toIntOrNull() } ?: 1
                // For example, cursor "3" gives next "4", while a null or "abc" cursor gives "2".
                this.next = "${page + 1}"
                this.count = this.items?.size ?: 0
            }
        }
        return Observable.just(pageList)
    }

}
