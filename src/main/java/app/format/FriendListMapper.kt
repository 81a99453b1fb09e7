/*
 * Maps local friend rows to a uid-keyed map of FriendSimpleInfo with nickname, note and each flag;
 * on duplicate uids the later row wins.
 */
package app.format

import com.zenmelin.oao.manager.db.pojo.FriendModel
import io.reactivex.rxjava3.functions.Function
import app.data.FriendSimpleInfo

object FriendListMapper : Function<Any, Any> {
    override fun apply(t: Any): Any {
        val list: List<FriendModel> = t as List<FriendModel>
        return list.associate {
            it.uid.to(FriendSimpleInfo(it.uid, it.nickname, it.note, it.each))
        }
    }
}
