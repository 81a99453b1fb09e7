/*
 * View contract built on BaseView. Its result methods mostly pair a success flag with nullable
 * data and a nullable error message, so by type a true flag does not guarantee data.
 * showRecordList, showInviteResult and showMarriageApply have empty default bodies and may be
 * skipped; every other method must be overridden.
 */
package app.room.view

import app.base2.BaseView
import app.model5.RelationListData
import com.zenmelin.oao.http.result.GuardTargetValue
import com.zenmelin.oao.http.result.LoversResp.ExpressData
import com.zenmelin.oao.http.result.LoversResp.ExpressRingData
import com.zenmelin.oao.http.result.NestCheckCalendarInfo
import com.zenmelin.oao.http.result.NestCheckInfo
import com.zenmelin.oao.http.result.NestCheckTaskInfo
import com.zenmelin.oao.http.result.NestCheckTaskRefreshInfo
import com.zenmelin.oao.http.result.RelationshipBrief
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.UserCoupleResult
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult

interface RelationshipView : BaseView {
    /**
     * taskInfo may be null even when success is true, as far as the signature goes.
     */
    fun showTaskInfo(success: Boolean, taskInfo: NestCheckTaskInfo?, errorMessage: String?)

    /**
     * Takes the same parameter shape as showRankResult: a number, a nullable name and a flag.
     */
    fun showRankUpdate(randing: Int, eqName: String?, flag: Boolean)

    fun showLoverStatus(success: Boolean, userName: String?)

    fun showNestCheck(success: Boolean, data: NestCheckInfo?, errorMessage: String?)

    fun showCoupleResult(result: UserCoupleResult?, toast: String?)

    fun showNotice(message: String?, success: Boolean)

    fun showLootResult(success: Boolean, giftInfo: ServerLoot?, error: String?)

    /**
     * The elements are untyped (List<*>), so an implementer has to check or cast each item.
     */
    fun showNewRecords(records: List<*>?)

    fun showLootList(success: Boolean, giftRecord: List<ServerLoot>?, errorMessage: String?, taskProgress: Int, targetUrl: String?)

    fun showGuardTarget(success: Boolean, guardTarget: GuardTargetValue?, errorMessage: String?)

    fun showTaskRefresh(success: Boolean, refreshInfo: NestCheckTaskRefreshInfo?, errorMessage: String?)

    /**
     * errorCode comes before success here, the reverse of the order in the result methods above.
     */
    fun showMicInvites(errorCode: String?, success: Boolean, invitations: List<*>?)

    fun showCheckResult(success: Boolean, giftData: RelationListData?, errorMessage: String?)

    /**
     * Declared as ArrayList<*> rather than List<*>, so callers must pass an ArrayList.
     */
    fun showMemberList(errorCode: String?, success: Boolean, loveWallList: ArrayList<*>?)

    fun showGroupInvites(errorCode: String?, success: Boolean, invitations: List<*>?)

    fun showCountResult(success: Boolean, delta: Int, errorMessage: String?)

    fun showRelationToggle(errorCode: String?, success: Boolean)

    fun showRelationList(relationList: List<*>?)

    /**
     * The empty default body lets implementers ignore this call.
     */
    fun showRecordList(records: List<*>?) {}

    /**
     * Follows the same success, nullable data and nullable error pattern as the other result
     * methods.
     */
    fun showRelationBrief(
        success: Boolean,
        messageList: RelationshipBrief?,
        errorMessage: String?
    )

    fun showWeddingInvite(flag: Boolean, inviteId: WeddingInviteDetailResult?, sender: String?)

    /**
     * Apart from flag, every argument is nullable, including the prop and the ring data.
     */
    fun showRingExpress(
        flag: Boolean,
        loverProp: PropItemsSimple?,
        expressList: ExpressRingData?,
        loverName: String?
    )

    fun showExpressData(propData: ExpressData?, userName: String?)
    fun showRankResult(randing: Int, eqName: String?, flag: Boolean)
    fun showCheckCalendar(success: Boolean, calendarData: NestCheckCalendarInfo?, errorMessage: String?)
    /**
     * statusCode is typed as PropItemsSimple, not as a number, and type may be null.
     */
    fun showPropResult(statusCode: PropItemsSimple?, type: String?)

    fun showCoupleList(list: List<*>?)

    /**
     * The default body is empty; the two flags, the action and the message arrive together in one
     * call.
     */
    fun showInviteResult(setTimer: Boolean, action: Int, success: Boolean, message: String?) {}

    /**
     * data is Any?, so an overriding implementation has to check its type before use.
     */
    fun showMarriageApply(data: Any?, message: String?) {}
}
