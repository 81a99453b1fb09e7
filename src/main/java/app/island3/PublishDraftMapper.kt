/*
 * Maps each emission to IslandMainPresenter.buildInitSource(isPublic, source). The incoming draft
 * is ignored, so the result depends only on the constructor arguments.
 */
package app.island3

import app.island.QuestionInitData
import io.reactivex.rxjava3.functions.Function

class PublishDraftMapper(
    private val presenter: IslandMainPresenter,
    private val isPublic: Boolean,
    private val source: QuestionInitData
) : Function<QuestionInitData, Any> {
    override fun apply(it: QuestionInitData): Any {
        return IslandMainPresenter.buildInitSource(isPublic, source)
    }
}
