/*
 * RxJava Function that uploads a fixed tips list, then re-emits the incoming result unchanged for
 * each item the upload emits.
 */
package app.game.ui

import com.zenmelin.oao.http.Result
import app.net.ApiClient
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object AnswerTipsUploader : Function<Result<List<String>>, Observable<Result<List<String>>>> {

    override fun apply(rst: Result<List<String>>): Observable<Result<List<String>>> {
        // rst is never inspected; an upload error ends the stream before rst is emitted.
        return ApiClient.getApiService().uploadOaoAnswerTips(listOf("question"))
                .toObservable()
                .flatMap { Observable.just(rst) }
    }
}
