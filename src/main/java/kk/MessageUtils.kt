/*
 * Java-callable checks that each report whether the network is unavailable, and file URL lookups
 * for a metadata entry.
 */
package kk

import app.avatar.MetaInfo

object MessageUtils {
    @JvmStatic
    fun isOperationBlocked(): Boolean = app.network.MessageUtils.isNetworkUnavailable()

    @JvmStatic
    fun isMessageBusy(): Boolean = app.network.MessageUtils.isNetworkUnavailable()

    @JvmStatic
    fun isSilenced(): Boolean = app.network.MessageUtils.isNetworkUnavailable()

    /**
     * This getter and getPackUrl return the same fileUrl, which may be null.
     */
    @JvmStatic
    fun getResourceUrl(meta: MetaInfo): String? = meta.fileUrl

    @JvmStatic
    fun getPackUrl(meta: MetaInfo): String? = meta.fileUrl
}
