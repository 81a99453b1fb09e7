/*
 * A Java-callable busy check, true while the network is unavailable.
 */
package messages

object MessageUtils {
    @JvmStatic
    fun isBusy(): Boolean = app.network.MessageUtils.isNetworkUnavailable()
}
