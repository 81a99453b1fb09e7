/*
 * Logs every remote follow-list result and stamps FriendManager.lastRefreshTime only on success,
 * so a failed fetch never pushes back the next refetch.
 */
package app.format

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer
import app.util2.LogUtils

object FriendRefreshTimeUpdater : Consumer<Any> {
    override fun accept(t: Any) {
        val result: Result<Any> = t as Result<Any>
        LogUtils.infoFormat("Friend_Manager", "获取到最新的关注列表--$result")
        if (result.isSuccess()) {
            FriendManager.lastRefreshTime = System.currentTimeMillis()
        }
    }
}
