/*
 * For any emitted number, fetches the script with the stored id and maps the response onto the
 * stored draft via QuestionDetailMapper. The number itself is not used.
 */
package app.island3

import app.island.QuestionInitData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class QuestionDetailLoader(
    private val id: String,
    private val draft: QuestionInitData
) : Function<Number, Observable<QuestionInitData>> {
    override fun apply(t: Number): Observable<QuestionInitData> {
        return app.net.ApiClient.getGiftApi().getScript(id = id).map(QuestionDetailMapper(draft))
    }
}
