/*
 * Converts a list response into a cursor page of QuestionCreateData for the tags view and keeps
 * the code and msg. Unlike QuestionListMapper it builds each item directly. It copies id, title,
 * question, tagId and compositeQuests, and the background goes into card.
 */
package app.island3

import app.island.QuestionCreateData
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.IslandResp
import io.reactivex.rxjava3.functions.Function

object QuestionPageMapper : Function<Result<List<IslandResp.Question>>, Result<CursorResult<QuestionCreateData>>> {
    override fun apply(it: Result<List<IslandResp.Question>>): Result<CursorResult<QuestionCreateData>> {
        val source: Result<List<IslandResp.Question>> = it

        val result = Result<CursorResult<QuestionCreateData>>()

        result.code = source.code
        result.msg = source.msg

        val cursorResult = CursorResult<QuestionCreateData>()
        val items = source.data?.map {
            QuestionCreateData(
                    id = it.id,
                    title = it.title,
                    question = it.question,
                    tagId = it.tagId,
                    card = it.background,
                    compositeQuests = it.compositeQuests
            )
        }

        cursorResult.items = items
        // Null data gives null items and count 0.
        cursorResult.count = items?.size ?: 0
        // next is the last question's id, so for two questions it is the second one's id; for null
        // or empty data it is null.
        cursorResult.next = source.data?.lastOrNull()?.id

        result.data = cursorResult

        return result
    }
}
