/*
 * Rx mapper that ignores its numeric input and yields a match lock state. It returns either the
 * stored sentinel at once or a fresh getMatchLockState request. The request runs on the io
 * scheduler and is delivered on the main thread, then CachedFetchMapper unwraps it.
 */
package app.home

import android.os.SystemClock
import app.net.ApiClient
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

val CacheFreshnessMapper: Function<Number, Observable<Int>> by lazy { Function {
    // The window is measured in uptime against lastFetchTime. For example, a fetch at 10000 ms
    // checked at 12500 ms gives 2500, which is within 3000.
    val hasCachedId = SystemClock.uptimeMillis() - HomeStateHolder.lastFetchTime <= 3000L &&
            HomeStateHolder.INVALID_ID != HomeStateHolder.INVALID_ID
    if (hasCachedId) {
        Observable.just(HomeStateHolder.INVALID_ID)
    } else {
        ApiClient.getUserApi().getMatchLockState().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(CachedFetchMapper)
    }
} }
