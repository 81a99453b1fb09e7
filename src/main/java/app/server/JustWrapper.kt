package app.server

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * Passes each notification on unchanged, as a one-item stream.
 */
object JustWrapper : Function<ServerNotifications, Observable<ServerNotifications>> {
    override fun apply(t: ServerNotifications): Observable<ServerNotifications> {
        return Observable.just(t)
    }
}
