/*
 * Shows a user's relationships in two lists: limited and lover relations at the top, which
 * collapse to two or three rows, and friendships below, which can carry an "add" footer. initData
 * binds the views and adapters, and initView shows loading and calls the presenter's
 * showPriceChange with the user id. showCheckResult fills both adapters, reapplies the current
 * expand state, then sets the footer and the middle add entry from the returned brief. The other
 * show* callbacks are empty. A NestInfoUpdatedEvent reloads at once while resumed, or sets
 * pendingRefresh so that onResume reloads later.
 */
package com.zenmelin.oao.module.relationship.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import app.base2.LifecycleView
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.GuardTargetValue
import com.zenmelin.oao.http.result.LoversResp.ExpressData
import com.zenmelin.oao.http.result.LoversResp.ExpressRingData
import com.zenmelin.oao.http.result.NestCheckCalendarInfo
import com.zenmelin.oao.http.result.NestCheckInfo
import com.zenmelin.oao.http.result.NestCheckTaskInfo
import com.zenmelin.oao.http.result.NestCheckTaskRefreshInfo
import com.zenmelin.oao.http.result.Relationship
import com.zenmelin.oao.http.result.RelationshipBrief
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.UserCoupleResult
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.isValidText
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.module.relationship.adapter.FriendShipRelationAdapter
import com.zenmelin.oao.module.relationship.adapter.LimitRelationRelationAdapter
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity
import com.zenmelin.oao.util.AnalyticsEvents
import com.zenmelin.oao.util.setDelayClickListener
import app.room.view.PropShopView
import app.room.view.RelationshipView
import app.event2.NestInfoUpdatedEvent
import app.relationship.RelationshipItemClickListener
import app.relation.RelationTypes
import app.model5.RelationListData
import app.base.BasePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.couple.LoversPresenter
import app.live.auction.ViewActionTask
import app.prop.LimitType
import app.prop.RelationType
import app.server.ServerUrls

class RelationshipListActivity : TitleBarMVPActivity<LifecycleView>(),
    RelationshipView {

    /**
     * Read from the "user" extra that start sets; its id goes to both adapters and, through
     * isValidText, decides whether the middle add entry or the add footer may show.
     */
    var user: SimpleUser? = null

    var expandLayout: View? = null
    var expandImageView: ImageView? = null
    var expandTextView: TextView? = null
    /**
     * Starts false, so the first showCheckResult lays the top list out collapsed.
     */
    var expanded = false

    /**
     * Set when a NestInfoUpdatedEvent arrives while the screen is not resumed; onResume clears it
     * and reloads once, however many events came in.
     */
    var pendingRefresh = false

    var relationRecycler: RecyclerView? = null
    var friendShipRecycler: RecyclerView? = null

    var addRelationLayout: ViewGroup? = null
    /**
     * Attached only as the friendship footer; whether its parent is null is how showCheckResult
     * tells if it is attached.
     */
    var addRelationView: View? = null // add mode
    var scrollView: NestedScrollView? = null
    var friendShipTitleView: View? = null

    var friendShipAdapter: FriendShipRelationAdapter? = null
    var limitRelationAdapter: LimitRelationRelationAdapter? = null
    /**
     * Last successful result; a failed load leaves it as it was, so the brief rules in
     * showCheckResult still use the earlier data.
     */
    var relationInfo: RelationListData? = null

    /**
     * Size of relationShipList as received, before the lover entry is removed from it.
     */
    var relationCount = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_relationship_list
    }

    override fun initData() {
        user = intent.getParcelableExtra("user")
        relationRecycler = findViewById(R.id.relationRecycleView)
        expandLayout = findViewById(R.id.expandLayout)
        expandImageView = findViewById(R.id.expandImageView)
        expandTextView = findViewById(R.id.expandTextView)
        friendShipRecycler = findViewById(R.id.friendShipRecyclerView)
        addRelationLayout = findViewById(R.id.addRelationLayout)
        scrollView = findViewById(R.id.nestScrollView)
        friendShipTitleView = findViewById(R.id.friendShipTitleView)
        // Inflated with no root and without attaching, so the adapter can take it as a footer
        // later.
        addRelationView = LayoutInflater.from(this).inflate(R.layout.layout_relationship_add, null, false)
        // Shown only when user?.id fails isValidText; showCheckResult and updateState narrow this
        // further with the brief's type.
        addRelationLayout?.setVisibleIf(!user?.id.isValidText())

        friendShipRecycler?.run {
            layoutManager = LinearLayoutManager(this@RelationshipListActivity)
            // Each adapter is also kept in a field so that initListener and showCheckResult can
            // reach it.
            adapter = FriendShipRelationAdapter(user?.id).also {
                friendShipAdapter = it
            }
        }

        relationRecycler?.run {
            layoutManager = LinearLayoutManager(this@RelationshipListActivity)
            adapter = LimitRelationRelationAdapter(user?.id).also {
                limitRelationAdapter = it
            }
        }
    }

    override fun initView() {
        AnalyticsEvents.sendEventWithExt("enter_relation_page")
        // The loading indicator stays until showCheckResult calls dismissLoading.
        showLoading()
        (getPresenter() as PropShopView?)?.showPriceChange(user?.id)
    }

    override fun initListener() {
        titleBar?.setEndPrimaryViewClickListener {
            SimpleWebActivity.Launcher.start(this, "亲密关系说明", ServerUrls.buildAgentUrl("help/text?s=qmgx"))
        }
        addRelationLayout?.setDelayClickListener {    // 中间添加
            RelationshipActivity.Launcher.start(this, user)
        }

        expandLayout?.setDelayClickListener {
            updateExpandState(!expanded)    // 收起 展开
        }

        addRelationView?.setDelayClickListener {  // 下添加
            // Unlike the middle entry, the footer starts RelationshipActivity without the user
            // extra.
            startActivity(Intent(this, RelationshipActivity::class.java))
        }

        // 各种点击 >.<
        friendShipAdapter?.setOnItemClickListener(RelationshipItemClickListener(this, 0))
        limitRelationAdapter?.setOnItemClickListener(RelationshipItemClickListener(this, 1))
        // Child taps are debounced, and getOrNull ignores a position outside the current data.
        limitRelationAdapter?.setChildClickDebounced { adapter, view, position ->
            val item = limitRelationAdapter?.data?.getOrNull(position) ?: return@setChildClickDebounced
            if (item.itemType == LimitType.CP.value) { // CP
                item.loverRelationship?.let { relationship ->
                    val bookingType = RelationTypes.toRelationType(relationship.type)
                    // For a CP relationship the target is user1's id; for any other lover type it
                    // is the relationship's own id, with bookingType carrying the mapped type.
                    val targetId = if (relationship.type == RelationType.CP.code) {
                        relationship.user1.id
                    } else {
                        relationship.id
                    }
                    UserXiaoWoActivity.start(this@RelationshipListActivity, bookingType, targetId)
                }
                // CP rows stop here, so their taps never reach the limit-relation branch below.
                return@setChildClickDebounced
            }
            item.limitRelationItem?.let {
                // Only the two avatar views react; taps on any other child view do nothing.
                when (view.id) {
                    R.id.leftAvatarView -> { // user1
                        val u = ChatOne(it.user1.id, it.user1.avatar, it.user1.nickname)
                        UserDetailActivityV2.Launcher.start(this@RelationshipListActivity, u)
                    }
                    R.id.rightAvatarView -> {
                        val u = ChatOne(it.user2.id, it.user2.avatar, it.user2.nickname)
                        UserDetailActivityV2.Launcher.start(this@RelationshipListActivity, u)
                    }
                }
            }
        }
    }

    /**
     * Expanding hands the work to ViewActionTask posted on the scroll view's queue, and collapsing
     * trims the top list; the icon, the label and the toggle's visibility follow in both cases.
     */
    fun updateExpandState(expand: Boolean) {
        expanded = expand
        if (expand) {
            // 展开
            scrollView?.post(ViewActionTask(this, 23))
        } else {
            // 收起 layout_params == wrap_content
            relationRecycler?.layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Collapsed row count is 3 with lovers, else 2. Example: 5 rows with hasLovers show
            // the first 3; 2 rows without lovers show both, and the toggle hides because 2 is not
            // above 2.
            limitRelationAdapter?.setNewData(relationInfo?.limitAndLoverRelationList?.take(relationInfo?.let { if (it.hasLovers) 3 else 2 } ?: 2))
        }

        // The toggle shows only with more rows than the collapsed count, whatever the current state.
        expandLayout?.setVisibleIf((relationInfo?.limitAndLoverRelationList?.size ?: 0) > (relationInfo?.let { if (it.hasLovers) 3 else 2 } ?: 2))

        expandImageView?.setImageResource(if (expand) {
            R.drawable.icon_shouqi
        } else {
            R.drawable.icon_zhankan
        })

        expandTextView?.text = if (expand) {
            "收起"
        } else {
            "展开"
        }
    }

    override fun isChatPage(): Boolean {
        return true
    }

    /**
     * initView, onResume and the event handler cast this presenter to PropShopView to call
     * showPriceChange.
     */
    override fun createPresenter(): BasePresenter<*, *> {
        return LoversPresenter(this)
    }

    /**
     * Always dismisses loading first; on failure only a toast shows, but the brief rules below
     * still run on the earlier relationInfo.
     */
    override fun showCheckResult(success: Boolean, data: RelationListData?, message: String?) {
        dismissLoading()
        if (success) {
            this.relationInfo = data
            // Taken before the lover entry is removed below, so the count still includes it.
            this.relationCount = data?.relationShipList?.size ?: 0
            friendShipAdapter?.run {
                val l = data?.let {
                    if (it.hasLovers) {
                        // With lovers, the lover relationship is removed from relationShipList in
                        // place, so it appears only in the top list; relationInfo holds the same
                        // list and loses the entry too.
                        it.relationShipList?.also { l ->
                            (l as MutableCollection<Relationship?>).remove(it.loverRelationship)
                        }
                    } else {
                        it.relationShipList
                    }
                }
                // The friendship title hides when the list is null or empty.
                friendShipTitleView?.setVisibleIf(!l.isNullOrEmpty())
                setNewData(l)
            }
            // Re-applies the current state so the top list and its toggle pick up the new data.
            updateExpandState(expanded)
        } else {
            showToast(message)
        }

        // Slots are broTotal + girlTotal + 1. Example: 2 and 1 give 4; with relationCount 3 the
        // footer is added, and at 4 or more it is removed.
        relationInfo?.relationshipBrief?.let { brief ->
            val totalCount = (brief.broTotal + brief.girlTotal + 1)
            when {
                // The parent check keeps the footer from being added twice or removed when absent;
                // it is added only when user?.id passes isValidText.
                relationCount < totalCount && addRelationView?.parent == null && user?.id.isValidText() -> {
                    friendShipAdapter?.setFooterView(addRelationView, 0, 1)
                }
                relationCount >= totalCount && addRelationView?.parent != null -> {
                    // 添加完成-删除footer
                    friendShipAdapter?.removeFooterView(addRelationView!!)
                }
            }

            // The middle entry needs an id that fails isValidText and a brief.type of -1, the same
            // rule as updateState.
            addRelationLayout?.setVisibleIf(!user?.id.isValidText() && brief.type == -1)
        }
    }

    override fun showLoverStatus(success: Boolean, message: String?) {
    }

    override fun showWeddingInvite(
        success: Boolean,
        result: WeddingInviteDetailResult?,
        message: String?
    ) {

    }

    override fun showRelationList(list: List<*>?) {

    }

    override fun showRelationToggle(message: String?, success: Boolean) {
    }

    override fun showRankUpdate(rank: Int, message: String?, success: Boolean) {
    }

    override fun showRankResult(rank: Int, message: String?, success: Boolean) {
    }

    override fun showCoupleList(list: List<*>?) {
    }

    override fun showCoupleResult(result: UserCoupleResult?, message: String?) {
    }

    override fun showRelationBrief(
        success: Boolean,
        brief: RelationshipBrief?,
        message: String?
    ) {
    }

    override fun showPropResult(simple: PropItemsSimple?, message: String?) {
    }

    override fun showCountResult(success: Boolean, count: Int, message: String?) {
    }

    override fun showLootList(
        success: Boolean,
        list: List<ServerLoot>?,
        message: String?,
        count: Int,
        tip: String?
    ) {

    }

    override fun showLootResult(success: Boolean, loot: ServerLoot?, message: String?) {
    }

    override fun showExpressData(data: ExpressData?, message: String?) {
    }

    override fun showRingExpress(
        success: Boolean,
        simple: PropItemsSimple?,
        data: ExpressRingData?,
        message: String?
    ) {

    }

    /**
     * Runs the reload deferred by onNestInfoUpdatedEvent; clearing the flag first means later
     * resumes do not reload again.
     */
    override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            pendingRefresh = false
            (getPresenter() as PropShopView?)?.showPriceChange(user?.id)
        }
    }

    override fun showGuardTarget(
        success: Boolean,
        value: GuardTargetValue?,
        message: String?
    ) {
    }

    override fun showMicInvites(message: String?, success: Boolean, list: List<*>?) {

    }

    override fun showGroupInvites(message: String?, success: Boolean, list: List<*>?) {

    }

    override fun showNewRecords(list: List<*>?) {
    }

    override fun showNestCheck(success: Boolean, info: NestCheckInfo?, message: String?) {
    }

    override fun showCheckCalendar(
        success: Boolean,
        info: NestCheckCalendarInfo?,
        message: String?
    ) {

    }

    override fun showTaskInfo(success: Boolean, info: NestCheckTaskInfo?, message: String?) {

    }

    override fun showTaskRefresh(
        success: Boolean,
        info: NestCheckTaskRefreshInfo?,
        message: String?
    ) {

    }

    override fun showMemberList(message: String?, success: Boolean, list: ArrayList<*>?) {

    }

    override fun showNotice(message: String?, success: Boolean) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNestInfoUpdatedEvent(event: NestInfoUpdatedEvent) {
        // Reloads at once only while resumed; otherwise it defers to onResume through
        // pendingRefresh.
        if (resumed) {
            pendingRefresh = false
            (getPresenter() as PropShopView?)?.showPriceChange(user?.id)
        } else {
            pendingRefresh = true
        }
    }

    companion object {

        /**
         * Stores user under the "user" key that initData reads; a null user is accepted.
         */
        fun start(context: Context, user: SimpleUser?) {
            val intent = Intent(context, RelationshipListActivity::class.java)
            intent.putExtra("user", user)
            context.startActivity(intent)
        }

    }

    /**
     * Shows the middle "add" entry on the user's own list while the brief has no relation type.
     */
    fun updateState(noRelation: Boolean) {
        addRelationLayout?.setVisibleIf(!user?.id.isValidText() && noRelation)
    }
}
