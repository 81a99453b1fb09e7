/*
 * Decides which notification a fetched ServerConfig produces. It checks in a fixed order: a
 * matching audit channel, then a scheduled closing, then a forced update. When none applies it
 * emits ServerNotifications(0). The first check that matches returns, so an audit match hides the
 * maintenance and update checks. The closing and update paths fetch more content through
 * ServerConfigManager.service on the io scheduler, turn errors into a notification instead of
 * failing, and pass each emission to a consumer through doOnNext. Each taken path also sends its
 * own analytics event.
 */
package app.server

import com.zenmelin.oao.AppController
import com.zenmelin.oao.manager.VersionUtils
import com.zenmelin.oao.manager.config.ServerConfig
import com.zenmelin.oao.util.AnalyticsEvents
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.ChannelUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

object ServerConfigMapper : Function<ServerConfig, Observable<ServerNotifications>> {

    override fun apply(config: ServerConfig) : Observable<ServerNotifications> {
        val auditList = config.auditCh

        // This channel and version pair is listed as being under audit
        if (auditList != null &&
            auditList.isNotEmpty()) {
            val channel = ChannelUtil.getChannel()
            val appVersion = AppHelper.getAppVersionName()
            // A null app version skips the audit check, and the channel and version must both
            // match the same entry.
            if (appVersion != null &&
                auditList.any { it.ch == channel && it.ver == appVersion }) {
                AnalyticsEvents.sendEventWithExt("fetch_server_at_audit_channel")
                return Observable.just(ServerNotifications(1))
            }
        }

        // A closeT of zero or less means no closing is scheduled. Otherwise the closing applies
        // once the current time reaches closeT: for example, closeT 1000 at time 1000 qualifies.
        // Without a maintainUrl, the code falls through to the version check.
        if (config.closeT > 0 &&
            AppController.get().systemCurrentTime - config.closeT >= 0) {
            val maintainUrl = config.maintainUrl
            if (!maintainUrl.isNullOrEmpty()) {
                AnalyticsEvents.sendEventWithExt("fetch_server_closed")
                return ServerConfigManager.service
                    .maintain(maintainUrl)
                    .flatMap(MaintenanceMapper)
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn(ConnectErrorMapper)
                    .doOnNext(ServerNotificationConsumer)
            }
        }

        config.version?.let { versionInfo ->
            val serverVersion = versionInfo.currVer
            val forceVersion = versionInfo.forceVer
            // The first and last arguments are fixed literals. Only a FORCE result leads anywhere,
            // and every other update type falls through to the default.
            val result = VersionUtils.checkVersionUpdate(
                "7.17.20",
                serverVersion,
                forceVersion,
                "0.0.0"
            )

            if (result.first == VersionUtils.UpdateType.FORCE) {
                val url = versionInfo.verInfoUrl
                // A missing verInfoUrl skips the forced update even when FORCE is returned.
                if (!url.isNullOrEmpty()) {
                    AnalyticsEvents.sendEventWithExt("fetch_server_force_update")
                    val apkUrl = ServerUrls.buildUpdateApkUrl(
                        versionInfo.currVer,
                        url
                    )
                    return ServerConfigManager.service
                        .version(apkUrl)
                        .flatMap(VersionMapper)
                        .subscribeOn(Schedulers.io())
                        .onErrorReturn(GenericErrorMapper)
                        .doOnNext(ServerNotificationSink)
                }
            }
        }

        // Reached when no path applied, or when a path matched but its URL was missing.
        return Observable.just(ServerNotifications(0))
    }
}
