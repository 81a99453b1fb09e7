/*
 * Contract that ShareBaseFragment expects from its presenter, which it casts to this type. Most
 * methods take a list position and a friend (Simple) or group (GroupBrief), plus a share payload:
 * script brief and score, wedding invite detail, room number and game type, or an added time.
 * fetchFriendPage and fetchFriendSearchPage take a page size and a cursor string and return
 * observables. bindData calls fetchWeddingInviteDetail and fetchShareScriptBriefInfo depending on
 * the share type.
 */
package app.chat.invite

import com.zenmelin.oao.http.result.FriendResponse.Simple
import com.zenmelin.oao.module.family.data.GroupBrief
import com.zenmelin.oao.module.share.ShareScriptBrief
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import io.reactivex.rxjava3.core.Observable
import app.base2.LifecycleView

interface ShareView : LifecycleView {
    fun showFriendLimitResult(position: Int, friend: Simple, roomNo: String?, gameType: Int?)
    fun showFriendScriptShare(position: Int, friend: Simple, scriptBrief: ShareScriptBrief?, reason: String?, fromSearch: Boolean)
    fun showFriendWeddingInvite(position: Int, friend: Simple, detailResult: WeddingInviteDetailResult?)
    fun showFriendTimeAdded(position: Int, friend: Simple, timeMillis: Long)
    fun showFriendInviteResult(position: Int, groupId: String?, userId: String?)
    fun showFriendShareResult(position: Int, friend: Simple, scriptBrief: ShareScriptBrief?, score: Int)
    fun showGroupShareResult(position: Int, group: GroupBrief, scriptBrief: ShareScriptBrief?, score: Int)
    fun showGroupWeddingDetail(position: Int, group: GroupBrief, detailResult: WeddingInviteDetailResult?, roomNo: String?)
    fun showGroupInviteResult(position: Int, group: GroupBrief, roomNo: String?, gameType: Int?, numType: Int?)
    fun showGroupScriptShare(position: Int, group: GroupBrief, scriptBrief: ShareScriptBrief?, reason: String?)
    fun showFriendLimitInvite(position: Int, friend: Simple, roomNo: String?, gameType: Int?)
    fun showGroupWeddingInvite(position: Int, group: GroupBrief, userId: String?)
    fun fetchFriendPage(count: Int, position: String?): Observable<*>
    fun fetchFriendSearchPage(count: Int, keyword: String?, position: String?): Observable<*>
    fun fetchWeddingInviteDetail(weddingId: String?)
    fun fetchShareScriptBriefInfo(scriptId: String)
}
