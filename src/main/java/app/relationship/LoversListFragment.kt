/*
 * Shows a paged list of marry users. createRequest fetches one page by page number, and
 * MarryListMapper turns the response into a CursorResult and stores the raw list in lastResult.
 * handleResult then hands that stored list to dataCallback. The cursor travels as a string: the
 * mapper sets next to page + 1, and the following createRequest parses it back. Because lastResult
 * is written during mapping and only read in handleResult, the callback always sees whatever page
 * was mapped last. updateCanExpress edits rows already held by the adapter instead of reloading.
 */
package app.relationship

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseListFragment
import app.base2.LifecycleView
import app.couple.LoversPresenter
import app.listener.CallbackRouter
import app.model5.RelationListData
import app.net.ApiClient
import app.room.view.RelationshipView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.GuardTargetValue
import com.zenmelin.oao.http.result.LoversResp
import com.zenmelin.oao.http.result.NestCheckCalendarInfo
import com.zenmelin.oao.http.result.NestCheckInfo
import com.zenmelin.oao.http.result.NestCheckTaskInfo
import com.zenmelin.oao.http.result.NestCheckTaskRefreshInfo
import com.zenmelin.oao.http.result.RelationshipBrief
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.UserCoupleResult
import com.zenmelin.oao.module.relationship.adapter.LoversFriendAdapter
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import io.reactivex.rxjava3.core.Observable

/**
 * Paged list of lovers, loaded from the marry list endpoint and shown with
 * [LoversFriendAdapter]. The relationship view callbacks are not used here.
 */
class LoversListFragment : BaseListFragment<LoversResp.MarryUser, LoversFriendAdapter, LifecycleView>(), RelationshipView {

    companion object {
        const val FIRST_PAGE = 0
    }

    /**
     * Gets the row's user and the clicked child view. It is null by default and is assigned from
     * outside the fragment.
     */
    var itemChildClickListener: ((LoversResp.MarryUser, View) -> Unit)? = null

    /** Receives the last loaded marry list after each page. */
    var dataCallback: ((LoversResp.MarryList) -> Unit)? = null

    /** Set by [MarryListMapper] with the raw response of the last page. */
    var lastResult: LoversResp.MarryList? = null

    override fun getPageName(): String = "LoversListFragment"

    override fun createPresenter(): LifecycleView = LoversPresenter(this)

    override fun createAdapter(): LoversFriendAdapter = LoversFriendAdapter()

    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(requireContext())

    /**
     * Twenty rows per request. This value reaches createRequest as pageSize, and the mapper uses
     * it as the count while hasNext is true.
     */
    override fun getPageSize(): Int = 20

    /**
     * Example: cursor "3" requests getMarryList(3, 20) and the mapper sets next to "4". A cursor
     * that does not parse, such as "abc", falls back to page 1.
     */
    override fun createRequest(pageSize: Int, cursor: String?): Observable<out Result<*>> {
        // The cursor holds the page number; without one the first page is 1.
        val page = cursor?.toIntOrNull() ?: 1
        // A new mapper per request captures that request's page, so next is derived from the page
        // actually fetched.
        return ApiClient.getShopApi().getMarryList(page, pageSize)
            .map(MarryListMapper(this, pageSize, page))
    }

    override fun showPropResult(items: PropItemsSimple?, msg: String?) {}

    override fun showTaskRefresh(show: Boolean, info: NestCheckTaskRefreshInfo?, error: String?) {}

    override fun showCoupleResult(result: UserCoupleResult?, msg: String?) {}

    override fun showCoupleList(list: List<*>?) {}

    override fun showCheckResult(show: Boolean, data: RelationListData?, error: String?) {}

    override fun showWeddingInvite(show: Boolean, info: WeddingInviteDetailResult?, error: String?) {}

    override fun showRingExpress(show: Boolean, item: PropItemsSimple?, data: LoversResp.ExpressRingData?, error: String?) {}

    override fun showCheckCalendar(show: Boolean, info: NestCheckCalendarInfo?, error: String?) {}

    override fun showTaskInfo(show: Boolean, info: NestCheckTaskInfo?, error: String?) {}

    override fun showRelationBrief(show: Boolean, info: RelationshipBrief?, msg: String?) {}

    override fun showGuardTarget(isSelf: Boolean, info: GuardTargetValue?, error: String?) {}

    override fun showNestCheck(show: Boolean, result: NestCheckInfo?, error: String?) {}

    override fun showLootList(show: Boolean, list: List<ServerLoot>?, msg: String?, id: Int, scene: String?) {}

    override fun showLootResult(show: Boolean, result: ServerLoot?, msg: String?) {}

    override fun showNewRecords(records: List<*>?) {}

    override fun showNotice(info: String?, show: Boolean) {}

    override fun showMemberList(info: String?, show: Boolean, list: ArrayList<*>?) {}

    override fun showGroupInvites(info: String?, show: Boolean, list: List<*>?) {}

    override fun showMicInvites(info: String?, show: Boolean, list: List<*>?) {}

    override fun showLoverStatus(show: Boolean, status: String?) {}

    override fun showRankResult(rank: Int, count: String?, success: Boolean) {}

    override fun showRankUpdate(type: Int, msg: String?, success: Boolean) {}

    override fun showExpressData(data: LoversResp.ExpressData?, msg: String?) {}

    override fun showCountResult(show: Boolean, count: Int, msg: String?) {}

    override fun showRelationToggle(info: String?, enabled: Boolean) {}

    override fun showRelationList(list: List<*>?) {}

    // ----- click handling --------------------------------------------------

    override fun setupWidgets() {
        // super runs first, then a CallbackRouter built from this fragment and 4 is attached. The
        // safe call skips attaching when adapter is null.
        super.setupWidgets()
        (adapter as LoversFriendAdapter?)?.setOnItemChildClickListener(CallbackRouter(this, 4))
    }

    // ----- loading callback plumbing --------------------------------------

    override fun handleResult(result: CursorResult<LoversResp.MarryUser>) {
        // Hands the last loaded marry list to the data callback.
        super.handleResult(result)
        // Nothing is sent while lastResult or dataCallback is null. Otherwise the callback gets
        // the raw list even when the page held no rows.
        lastResult?.let { dataCallback?.invoke(it) }
    }

    /**
     * Sets canExpress on the row whose user id matches and redraws the list.
     */
    fun updateCanExpress(canExpress: Int, userId: String?) {
        // Returns without change when there is no adapter yet.
        val friendAdapter = adapter as LoversFriendAdapter? ?: return
        // Only the first row whose id equals userId changes. A null userId matches a row with a
        // null id. When no row matches, nothing changes, but the list is still redrawn.
        friendAdapter.data.firstOrNull { it.id == userId }?.canExpress = canExpress
        // Redraws the whole list because the changed row's position is not tracked.
        friendAdapter.notifyDataSetChanged()
    }
}
