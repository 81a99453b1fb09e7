/*
 * Wraps maintenance info in a one-item stream of ServerNotifications with code 2 and the info
 * attached as maintain.
 */
package app.server

import com.zenmelin.oao.manager.config.MaintainInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

object MaintenanceMapper : Function<MaintainInfo, Observable<ServerNotifications>> {
    override fun apply(t: MaintainInfo): Observable<ServerNotifications> = Observable.just(ServerNotifications(2, maintain = t))
}
