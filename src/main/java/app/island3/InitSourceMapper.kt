package app.island3

import app.island.QuestionInitData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * After the question detail has been loaded into data, goes on with the same init source as a
 * load without id (tags, and the soup cache when following).
 */
class InitSourceMapper(
    private val presenter: IslandMainPresenter,
    private val isFollow: Boolean,
    private val data: QuestionInitData
) : Function<QuestionInitData, Observable<QuestionInitData>> {
    override fun apply(t: QuestionInitData): Observable<QuestionInitData> {
        return IslandMainPresenter.buildInitSource(isFollow, data)
    }
}
