/*
 * Copies a question response onto a draft and returns that same draft object. The response's data,
 * converted by IslandMapper.toQuestionData, becomes the draft's response.
 */
package app.island3

import app.island.IslandMapper
import app.island.QuestionInitData
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.IslandResp
import io.reactivex.rxjava3.functions.Function

class QuestionDetailMapper(
    private val draft: QuestionInitData
) : Function<Result<IslandResp.Question>, QuestionInitData> {
    override fun apply(it: Result<IslandResp.Question>): QuestionInitData {
        val resp = it
        // Null data sets response to null and overwrites any earlier value.
        draft.response = resp.data?.let(IslandMapper::toQuestionData)
        return draft
    }
}
