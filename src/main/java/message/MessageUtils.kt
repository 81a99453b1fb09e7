/*
 * Java-callable checks that each report whether the network is unavailable, and null-tolerant
 * string joining.
 */
package message

object MessageUtils {
    @JvmStatic
    fun isActionBlocked(): Boolean = app.network.MessageUtils.isNetworkUnavailable()

    @JvmStatic
    fun isBusy(): Boolean = app.network.MessageUtils.isNetworkUnavailable()

    @JvmStatic
    fun isJoinBlocked(): Boolean = app.network.MessageUtils.isNetworkUnavailable()

    /**
     * Nulls count as empty, so concat(null, "a") gives "a".
     */
    @JvmStatic
    fun concat(first: String?, second: String?): String = "${first ?: ""}${second ?: ""}"
}
