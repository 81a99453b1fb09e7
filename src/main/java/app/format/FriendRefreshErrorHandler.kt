/*
 * Logs the message and stack trace of a failed friend-list refresh, leaving the cache untouched.
 */
package app.format

import app.util2.LogUtils
import io.reactivex.rxjava3.functions.Consumer

object FriendRefreshErrorHandler : Consumer<Any> {
    override fun accept(t: Any) {
        val e = t as Throwable
        LogUtils.infoFormat("Friend_Manager", "刷新好友列表失败--${e.message}")
        e.printStackTrace()
    }
}
