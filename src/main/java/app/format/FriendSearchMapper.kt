/*
 * Collects the uids of local friend rows matched for a keyword, logs the rows, and requests their
 * user briefs from the server in row order; the keyword only appears in the log.
 */
package app.format

import app.net.ApiClient
import app.util2.LogUtils
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.UserCellResp
import com.zenmelin.oao.manager.db.pojo.FriendModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class FriendSearchMapper(val keyword:String) : Function<Any, Observable<Result<List<UserCellResp>>>> {
    override fun apply(t: Any): Observable<Result<List<UserCellResp>>> {
        val list: MutableList<FriendModel> = t as MutableList<FriendModel>
        LogUtils.infoFormat("Friend_Manager", "搜索数据库返回--$keyword--$list")
        val uidList = list.map {
            it.uid
        }
        return ApiClient.getRankApi().getUserBriefs(uidList)
    }
}
