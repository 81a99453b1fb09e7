/*
 * For each quick-answer result, uploads a fixed one-item list through uploadOaoAnswerTips and
 * adapts the returned publisher to an Observable. TipsResultMapper then swaps each upload response
 * for the original result.
 */
package app.game.story2

import com.zenmelin.oao.http.Result
import app.net.ApiClient
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object TipsUploadMapper :
    Function<Result<List<String>>, Observable<Result<List<String>>>> {
    override fun apply(result: Result<List<String>>): Observable<Result<List<String>>> {
        val map = listOf("question")
        // flatMap emits the list once for each item the upload emits, so an upload that completes
        // empty delivers no list downstream.
        val observable = ApiClient.getApiService().uploadOaoAnswerTips(map)
            .let { Observable.fromPublisher(it) }
            .flatMap(TipsResultMapper(result))

        return observable
    }
}
