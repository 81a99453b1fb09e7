/*
 * Wraps version info in a one-item stream of ServerNotifications with code 3 and the info attached
 * as version.
 */
package app.server

import com.zenmelin.oao.manager.config.VersionInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object VersionMapper : Function<VersionInfo, Observable<ServerNotifications>> {
    override fun apply(t: VersionInfo): Observable<ServerNotifications> = Observable.just(ServerNotifications(3, version = t))
}
