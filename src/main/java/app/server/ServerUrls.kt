package app.server

import app.util2.LogUtils
import com.zenmelin.oao.util.ChannelUtil

object ServerUrls {

    @JvmStatic
    var loginUrl = System.getProperty("oao.server") ?: "https://login.server.example"

    private const val UPDATE_APK_SERVER_ADDR = "https://www.server.example/files/"

    private const val PROD_PAY_URL = "https://pay.server.example:23002"

    /**
     * Both take the System property "oao.server" when it is set. resetConfig in ServerConfigManager
     * writes both loginUrl and payUrl back to these values.
     */
    @JvmStatic
    var payUrl = System.getProperty("oao.server") ?: PROD_PAY_URL

    @JvmStatic
    fun buildAgentUrl(file: String): String {
        return ((System.getProperty("oao.server")?.plus("/files/") ?: UPDATE_APK_SERVER_ADDR) + file).apply { LogUtils.checkNotNull("│ agent $file url:$this") }
    }

    @JvmStatic
    fun buildUpdateApkUrl(ver: String, url: String): String {
        val android = ChannelUtil.getChannel()
        // Joins as url/channel/ver, so a url ending in a slash yields a double slash.
        return (url + "/" + android + "/" + ver).apply { LogUtils.checkNotNull("update apk config url:$this") }
    }
}
