package app.chat.invite

import com.zenmelin.oao.http.result.FriendResponse.Simple
import com.zenmelin.oao.module.family.data.GroupBrief
import com.zenmelin.oao.module.share.ShareScriptBrief
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import io.reactivex.rxjava3.core.Observable
import app.base2.LifecycleView

/**
 * ShareBaseFragment casts its presenter to this type before requesting script or wedding detail.
 */
interface ShareView : LifecycleView {
    fun showFriendLimitResult(errorCode: Int, user: Simple, targetId: String?, timeAdded: Int?)
    fun showFriendScriptShare(errorCode: Int, user: Simple, briefInfo: ShareScriptBrief?, errorMessage: String?, selected: Boolean)
    fun showFriendWeddingInvite(errorCode: Int, user: Simple, brief: WeddingInviteDetailResult?)
    fun showFriendTimeAdded(errorCode: Int, user: Simple, inviteCode: Long)
    fun showFriendInviteResult(errorCode: Int, gId: String?, errorMessage: String?)
    fun showFriendShareResult(errorCode: Int, user: Simple, briefInfo: ShareScriptBrief?, errorMessage: Int)
    fun showGroupShareResult(errorCode: Int, group: GroupBrief, briefInfo: ShareScriptBrief?, errorMessage: Int)
    fun showGroupWeddingDetail(errorCode: Int, group: GroupBrief, brief: WeddingInviteDetailResult?, gId: String?)
    fun showGroupInviteResult(errorCode: Int, group: GroupBrief, text: String?, firstValue: Int?, secondValue: Int?)
    fun showGroupScriptShare(errorCode: Int, group: GroupBrief, briefInfo: ShareScriptBrief?, message: String?)
    fun showFriendLimitInvite(errorCode: Int, user: Simple, userId: String?, value: Int?)
    fun showGroupWeddingInvite(errorCode: Int, group: GroupBrief, userId: String?)
    fun fetchFriendPage(reset: Int, page: String?): Observable<*>
    fun fetchFriendSearchPage(offset: Int, pageSize: String?, seqSize: String?): Observable<*>
    /**
     * ShareBaseFragment.bindData passes the weddingId argument here for WEDDING_INVITE screens.
     */
    fun fetchWeddingInviteDetail(scriptHint: String?)
    /**
     * ShareBaseFragment.bindData passes the scriptId argument here for TYPE_SCRIPT and GAME_RESULT
     * screens.
     */
    fun fetchShareScriptBriefInfo(weddingId: String)
}
