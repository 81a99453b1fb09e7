/*
 * Turns a remote user-list result into a search result. On success, remote items whose uid is
 * cached take the cached note and each flag, and every item is then copied into a SearchFriendInfo
 * under the same code and message.
 */
package app.format

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.UserCellResp
import io.reactivex.rxjava3.functions.Function
import app.data.SearchFriendInfo

object FriendInfoMerger : Function<Any, Any> {
    override fun apply(t: Any): Any {
        return t.let {
            val result: Result<List<UserCellResp>> = t as Result<List<UserCellResp>>
            if (result.isSuccess()) {
                // Overlays the cached note and each flag onto the remote items in place; uids missing
                // from the cache keep their remote values.
                result.data?.forEach {
                    val cached = FriendManager.friendCache.get(it.uid)
                    cached?.let { cachedInfo ->
                        it.note = cachedInfo.note
                        it.each = cachedInfo.each
                    }
                }
            }
            // On failure no overlay runs, but any data present is still mapped; null data stays
            // null.
            Result<List<SearchFriendInfo>>().apply {
                this.code = result.code
                this.msg = result.msg
                this.data = result.data?.map {
                    SearchFriendInfo(
                            it.uid,
                            it.nickname,
                            it.avatar,
                            it.headWear,
                            it.note,
                            it.sex,
                            it.each
                    )
                }
            }
        }
    }
}
