/*
 * Discards the upload response and re-emits the quick-answer result it was built with. Because of
 * this, the chain continues with the list and not with the upload's own result.
 */
package app.game.story2

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class TipsResultMapper(
    private val result: Result<List<String>>
) : Function<Result<Any>, Observable<Result<List<String>>>> {

    override fun apply(upload: Result<Any>): Observable<Result<List<String>>> {
        return Observable.just(result)
    }
}
