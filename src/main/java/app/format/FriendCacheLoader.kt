/*
 * Swaps the shared friend cache for a new concurrent map copied from the uid-to-friend map that a
 * refresh emits, then logs that map.
 */
package app.format

import app.util2.LogUtils
import io.reactivex.rxjava3.functions.Consumer
import app.data.FriendSimpleInfo
import java.util.concurrent.ConcurrentHashMap

object FriendCacheLoader : Consumer<Any> {
    override fun accept(t: Any) {
        val map: Map<String, FriendSimpleInfo> = t as Map<String, FriendSimpleInfo>
        FriendManager.friendCache = ConcurrentHashMap(map)
        LogUtils.infoFormat("Friend_Manager", "刷新好友列表成功--$map")
    }
}
