/*
 * Carries a status code plus optional maintenance or version details for server notifications.
 */
package app.server

import com.zenmelin.oao.manager.config.MaintainInfo
import com.zenmelin.oao.manager.config.VersionInfo

data class ServerNotifications(val code: Int, val maintain: MaintainInfo? = null, val version: VersionInfo? = null)
