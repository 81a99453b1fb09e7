/*
 * Shows a paged list of LoversMarryUser entries from the shop API's close list for one prop and
 * passes the latest RelationCanExpressResp to a listener. createRequest turns the paging cursor
 * into a page number. It maps the response through RelationCanExpressMapper, which gets this
 * fragment along with the page size and page. After the base class handles each page result,
 * handleResult passes lastResponse to onResultCallback. initData fills propId and closenessType
 * from the arguments, and every RelationshipView callback has an empty body.
 */
package com.zenmelin.oao.module.relationship.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseListFragment
import app.base2.LifecycleView
import app.couple.LoversPresenter
import app.listener.CallbackRouter
import app.model5.RelationListData
import app.net.ApiClient
import app.prop.RelationType
import app.relationship.RelationCanExpressMapper
import app.room.view.RelationshipView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.result.GuardTargetValue
import com.zenmelin.oao.http.result.LoversMarryUser
import com.zenmelin.oao.http.result.LoversResp
import com.zenmelin.oao.http.result.NestCheckCalendarInfo
import com.zenmelin.oao.http.result.NestCheckInfo
import com.zenmelin.oao.http.result.NestCheckTaskInfo
import com.zenmelin.oao.http.result.NestCheckTaskRefreshInfo
import com.zenmelin.oao.http.result.RelationCanExpressResp
import com.zenmelin.oao.http.result.RelationshipBrief
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.UserCoupleResult
import com.zenmelin.oao.module.relationship.adapter.RelationCanExpressAdapter
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import io.reactivex.rxjava3.core.Observable

/**
 * Acts as the RelationshipView for a LoversPresenter; none of the view callbacks below does
 * anything.
 */
class LoversListFragment : BaseListFragment<LoversMarryUser, RelationCanExpressAdapter, LifecycleView>(), RelationshipView {

    var propId: String? = null
    var closenessType: RelationType = RelationType.NONE
    var onItemClickListener: ((LoversMarryUser, View) -> Unit)? = null
    var onResultCallback: ((RelationCanExpressResp) -> Unit)? = null
    /**
     * Read after each page result. While it is null, onResultCallback is not called, and a value
     * left unchanged is delivered again on the next page.
     */
    var lastResponse: RelationCanExpressResp? = null

    public override fun getPageName(): String = "LoversListFragment"

    override fun getPageSize(): Int = 20

    override fun createRequest(size: Int, cursor: String?): Observable<*> {
        // A null or non-numeric cursor starts at page 1; a cursor of "3" requests page 3.
        val page = cursor?.toIntOrNull() ?: 1
        // propId may be null when the arguments carried none.
        return ApiClient.getShopApi().getCloseList(propId, page, size).map(RelationCanExpressMapper(this, size, page))
    }

    /**
     * The adapter takes closenessType when it is created, so it only reflects the value set before
     * this call.
     */
    override fun createAdapter(): RelationCanExpressAdapter = RelationCanExpressAdapter(closenessType)

    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(requireContext())

    override fun setupWidgets() {
        // The child click listener is attached after super.setupWidgets(). The safe cast leaves it
        // unset when no adapter exists.
        super.setupWidgets()
        (adapter as RelationCanExpressAdapter?)?.setOnItemChildClickListener(CallbackRouter(this, 5))
    }

    override fun handleResult(result: CursorResult<LoversMarryUser>?) {
        // The base handling runs first, then the stored response is forwarded.
        super.handleResult(result)
        val resp = lastResponse
        if (resp != null) {
            onResultCallback?.invoke(resp)
        }
    }

    override fun showLootList(success: Boolean, loots: List<ServerLoot>?, msg: String?, rank: Int, progress: String?) {}
    override fun showCoupleResult(result: UserCoupleResult?, msg: String?) {}
    override fun showLoverStatus(success: Boolean, msg: String?) {}
    override fun showPropResult(data: PropItemsSimple?, msg: String?) {}
    override fun showCoupleList(list: List<*>?) {}
    override fun showRelationList(list: List<*>?) {}
    override fun showRingExpress(success: Boolean, giftsSimple: PropItemsSimple?, tempRingData: LoversResp.ExpressRingData?, msg: String?) {}
    override fun showMemberList(msg: String?, success: Boolean, data: ArrayList<*>?) {}
    override fun showTaskInfo(success: Boolean, data: NestCheckTaskInfo?, msg: String?) {}
    override fun showNotice(notice: String?, success: Boolean) {}
    override fun showRankResult(rank: Int, desc: String?, success: Boolean) {}
    override fun showRelationBrief(success: Boolean, data: RelationshipBrief?, msg: String?) {}
    override fun showNestCheck(success: Boolean, data: NestCheckInfo?, msg: String?) {}
    override fun showTaskRefresh(success: Boolean, data: NestCheckTaskRefreshInfo?, msg: String?) {}
    override fun createPresenter(): LifecycleView = LoversPresenter(this)
    override fun showCountResult(success: Boolean, count: Int, msg: String?) {}
    override fun showLootResult(success: Boolean, data: ServerLoot?, msg: String?) {}
    override fun showWeddingInvite(success: Boolean, data: WeddingInviteDetailResult?, msg: String?) {}
    override fun showGuardTarget(success: Boolean, data: GuardTargetValue?, msg: String?) {}
    override fun showCheckResult(success: Boolean, data: RelationListData?, msg: String?) {}
    override fun showCheckCalendar(success: Boolean, data: NestCheckCalendarInfo?, msg: String?) {}
    override fun showExpressData(expressionData: LoversResp.ExpressData?, msg: String?) {}
    override fun showRelationToggle(msg: String?, success: Boolean) {}
    override fun showGroupInvites(msg: String?, success: Boolean, data: List<*>?) {}
    override fun showRankUpdate(rank: Int, desc: String?, success: Boolean) {}
    override fun showNewRecords(list: List<*>?) {}
    override fun showMicInvites(msg: String?, success: Boolean, data: List<*>?) {}

    override fun initViews(view: View?) {
        super.initViews(view)
        // The Chinese text says there are no mutually followed friends yet.
        recyclerView?.setEmptyText("还没有互相关注的好友")
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Missing arguments leave propId null.
        propId = arguments?.getString("propId")
        // A missing or null closenessType argument makes this non-null cast throw.
        closenessType = arguments?.getSerializable("closenessType") as RelationType
    }

    companion object
}
