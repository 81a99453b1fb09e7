/*
 * Wraps a non-empty cached string as a Result with code 0, so downstream code gets the same type
 * as a server response. An empty string instead triggers a fetch by the BACK_PACK_ITEM_LIST key.
 */
package app.server

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object ConfigStringMapper : Function<String, Observable<Result<String>>> {

    override fun apply(value: String) : Observable<Result<String>> {
        return if (value.isEmpty()) {
            ConfigRepository.configByKey2(FeatureKey.BACK_PACK_ITEM_LIST)
        } else {
            Observable.just(Result<String>().apply {
                code = 0
                data = value
            })
        }
    }
}
