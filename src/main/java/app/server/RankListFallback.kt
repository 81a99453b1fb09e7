/*
 * Treats a non-empty cached string as a success result with code 0; an empty string falls back to
 * loading RANK_LIST through ConfigRepository.
 */
package app.server

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object RankListFallback : Function<String, Observable<Result<String>>> {
    override fun apply(t: String): Observable<Result<String>> {
        return if (t.isEmpty()) ConfigRepository.configByKey2(FeatureKey.RANK_LIST)
        else Observable.just(Result<String>().apply {
            this.code = 0
            this.data = t
        })
    }
}
