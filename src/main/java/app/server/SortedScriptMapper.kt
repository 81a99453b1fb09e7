/*
 * Passes a non-empty cached string through unchanged. An empty one triggers a SCRIPT_SORTED_LIST
 * fetch, and a failed fetch or missing data maps to an empty string.
 */
package app.server

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object SortedScriptMapper : Function<String, Observable<String>> {

    override fun apply(v: String) : Observable<String> {
        return if (v.isEmpty()) {
            ConfigRepository.configByKey2(FeatureKey.SCRIPT_SORTED_LIST)
                .map(StringResultMapper)
        } else {
            Observable.just(v)
        }
    }
}
