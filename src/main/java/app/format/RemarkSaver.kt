/*
 * After a successful result, stores the friend in the cache, writes its note to the local table,
 * posts a TextHolder with the uid on the default EventBus and logs; failures change nothing.
 */
package app.format

import app.util2.LogUtils
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.db.DBCenter
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus
import app.data.FriendSimpleInfo
import app.data.TextHolder

class RemarkSaver(val friend: FriendSimpleInfo) : Consumer<Any> {
    override fun accept(t: Any) {
        val result: Result<Any> = t as Result<Any>
        if (result.isSuccess()) {
            // replace only updates an existing key, so an uncached uid stays uncached even though
            // its row is updated.
            FriendManager.friendCache.replace(friend.uid, friend)
            val remarkResult = DBCenter.getDatabase().getMessageDao().updateRemark(friend.uid, friend.note)
            EventBus.getDefault().post(TextHolder(friend.uid))
            LogUtils.infoFormat("Friend_Manager", "设置备注到本地数据库--$remarkResult")
        }
    }
}
