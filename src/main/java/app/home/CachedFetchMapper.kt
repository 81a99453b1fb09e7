/*
 * Unwraps a lock-state Result. A success with non-null data emits the data; any other result
 * becomes an error.
 */
package app.home

import android.os.SystemClock
import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

val CachedFetchMapper: Function<Result<Int>, Observable<Int>> by lazy { Function { r ->
    if (r.isSuccess() && r.`data` != null) {
        // Stamps the moment of a good fetch, which CacheFreshnessMapper compares against its 3000
        // ms window.
        HomeStateHolder.lastFetchTime = SystemClock.uptimeMillis()
        Observable.just(r.data)
    } else {
        Observable.error(Throwable("fetch error"))
    }
} }
