package app.server

import com.zenmelin.oao.manager.config.MaintainInfo
import ii.r_2
import li.o_2

object MaintenanceMapper : o_2<MaintainInfo, r_2<ServerNotifications>> {
    /**
     * Code 2 carries the maintenance info; version stays null.
     */
    override fun apply(t: MaintainInfo): r_2<ServerNotifications> = r_2.just(ServerNotifications(2, maintain = t))
}
