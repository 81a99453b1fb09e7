/*
 * Converts a list response into a single cursor page of QuestionData and keeps the code and msg.
 * Each question goes through IslandMapper.toQuestionData. For example, three questions give count
 * 3, and next is the third question's id.
 */
package app.island3

import app.island.IslandMapper
import app.island.QuestionData
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.IslandResp
import io.reactivex.rxjava3.functions.Function

object QuestionListMapper : Function<Result<List<IslandResp.Question>>, Result<CursorResult<QuestionData>>> {
    override fun apply(t: Result<List<IslandResp.Question>>): Result<CursorResult<QuestionData>> {
        val source: Result<List<IslandResp.Question>> = t

        val result = Result<CursorResult<QuestionData>>()

        result.code = source.code
        result.msg = source.msg

        val cursorResult = CursorResult<QuestionData>()
        val items = source.data?.map { IslandMapper.toQuestionData(it) }

        cursorResult.items = items
        // Null data gives null items and count 0. Empty data gives count 0.
        cursorResult.count = items?.size ?: 0
        // Null or empty data leaves next null.
        cursorResult.next = source.data?.lastOrNull()?.id

        result.data = cursorResult

        return result
    }
}
