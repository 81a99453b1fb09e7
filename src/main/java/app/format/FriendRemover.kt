/*
 * After a successful result, removes uid from the in-memory friend cache and then from the local
 * friend table; a failed result leaves both as they were.
 */
package app.format

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.db.DBCenter
import io.reactivex.rxjava3.functions.Consumer

class FriendRemover(val uid: String) : Consumer<Any> {
    override fun accept(t: Any) {
        val it: Result<Any> = t as Result<Any>
        if (it.isSuccess()) {
            FriendManager.friendCache.remove(uid)
            DBCenter.getDatabase().getMessageDao().deleteFriend(uid)
        }
    }
}
