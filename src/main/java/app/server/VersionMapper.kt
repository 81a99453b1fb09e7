package app.server

import com.zenmelin.oao.manager.config.VersionInfo
import ii.r_2
import li.o_2

object VersionMapper : o_2<VersionInfo, r_2<ServerNotifications>> {
    /**
     * Code 3 carries the version info; maintain stays null.
     */
    override fun apply(t: VersionInfo): r_2<ServerNotifications> = r_2.just(ServerNotifications(3, version = t))
}
