/*
 * Re-emits each log-line list on its own after a 200 ms delay, for use as a flatMap step.
 */
package app.netlog

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

/**
 * 延时
 */
object DelayedListMapper : Function<List<String>, Observable<List<String>>> {
    override fun apply(t: List<String>): Observable<List<String>> {
        return Observable.just(t).delay(200, TimeUnit.MILLISECONDS)
    }
}
