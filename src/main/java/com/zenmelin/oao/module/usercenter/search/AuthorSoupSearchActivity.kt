/*
 * Shows one author's soups as a paged, selectable list and starts a game, switches the soup or
 * opens a room with the chosen soup. onIntentReceived stores the extras, initData binds the header
 * views and initView wires the adapter and asks the presenter for the first page and the soup
 * count. The presenter answers through onUserStoriesLoaded and onUserSoupCountLoaded, and keyword
 * carries the paging cursor between calls. Selection lives in SoupSearchAdapter; the create button
 * and the in-row button read it to decide which soup id to act on.
 */
package com.zenmelin.oao.module.usercenter.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.result.SoupSearch
import com.zenmelin.oao.http.result.SoupSearchResult
import com.zenmelin.oao.http.result.UserSearchResult
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.manager.SessionManager
import com.zenmelin.oao.manager.StartGameManager2
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.zenmelin.oao.util.CardViewHelper
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.widget.ScriptTagLayout
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import message.MessageUtils
import app.adapter.RoomNavigator
import app.avatar.applyAvatarFrame
import app.base2.LifecycleView
import app.chat.ui.DialogClickListener
import app.dialog2.DismissClickListener
import app.event2.BalanceNotEnoughEvent
import app.event2.ChangeQuestionEvent
import app.event2.StoryChangeSuccessEvent
import app.format.toNickNameViewFromSimpleUser
import app.game.story3.ScriptPurchaseHelper
import app.listener.CallbackRouter
import app.payment.recharge.ChargeBottomSheet
import app.util2.ToastUtil
import search.SearchHighlighter
import search.SearchPresenter
import search.SearchPresenterImpl
import search.SearchView

class AuthorSoupSearchActivity : TitleBarMVPActivity<LifecycleView>(), SearchView {

    companion object {}

    override fun isChatPage(): Boolean {
        return true
    }

    override fun onUserSoupCountLoaded(count: Int) {
        soupCountView?.text = "投稿：$count"
    }

    override fun resolveBloodState(): Int {
        return -2
    }

    /**
     * First page and later pages are told apart by keyword: null or empty means the list is
     * replaced, otherwise rows are appended. After each reply keyword becomes result.next, so the
     * next load-more request continues from there.
     */
    override fun onUserStoriesLoaded(success: Boolean, result: CursorResult<SoupSearch>?, message: String?) {

        // On a failed first page the empty view is switched on over no data; on a failed later
        // page only that load is marked failed, so rows already shown stay.
        if (!success) {
            showToast(message)
            if (keyword.isNullOrEmpty()) {
                adapter.isUseEmpty(true)
                adapter.resetData(null)
            } else {
                adapter.loadMoreFail()
            }
            adapter.loadMoreComplete()
            return
        }
        val list = result?.items?.toCollection(ArrayList<Any>())

        if (keyword.isNullOrEmpty()) {
            adapter.isUseEmpty(true)
            adapter.resetData(list)
            adapter.loadMoreComplete()
        } else {
            adapter.addData(list ?: listOf())
        }
        adapter.loadMoreComplete()

        // A short page means there is nothing more to fetch: with pageSize 10, a reply of 7 items,
        // or no items list at all, ends load-more.
        if (list == null || list.size < pageSize) {
            adapter.loadMoreEnd()
        }

        keyword = result?.next
    }

    override fun onSoupSearched(
        success: Boolean,
        result: SoupSearchResult?,
        message: String?,
        page: Int
    ) {

    }

    override fun onUserSearched(
        success: Boolean,
        result: UserSearchResult?,
        message: String?,
        page: Int
    ) {

    }

    override fun onBackPressed() {
        if (StartGameManager2.dismissSelectorIfShown()) return
        super.onBackPressed()
    }

    override fun createPresenter(): LifecycleView {
        return SearchPresenterImpl(this)
    }

    /**
     * Insufficient balance: warns and opens the recharge sheet, its tag built from the current
     * user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBalanceNotEnoughEvent(evt: BalanceNotEnoughEvent) {
        ToastUtil.showToastIfReady("余额不足，请充值")
        ChargeBottomSheet().show(supportFragmentManager, "charge_bottom_${UserSession.getInstance().userId}")
    }

    /**
     * A successful story change closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryChangeSuccessEvent(evt: StoryChangeSuccessEvent) {
        finish()
    }

    private val adapter = SoupSearchAdapter()
    // 下一页的游标，为空时表示加载第一页
    var keyword: String? = null
    val pageSize = 10
    private var exchange = false
    private var locked = false
    private var justSearch = false
    private var mediaType: Int? = null
    private var soupList: RecyclerView? = null
    private var createButton: TextView? = null
    var author: SimpleUser? = null
    private var authorAvatar: UICircleAvatarView? = null
    private var authorNickName: NickNameView? = null
    private var soupCountView: TextView? = null
    /**
     * Falls back to the common sub type when the intent carries none.
     */
    private var subType: Oao.OaoSubType = Oao.OaoSubType.OAO_SUB_TYPE_COMMON

    /**
     * soupList is assigned in initData; if it were still null here the whole block would be
     * skipped and the list would get no adapter.
     */
    override fun initView() {
        locked = intent?.getBooleanExtra("locked", false) ?: false
        soupList?.apply {
            adapter = this@AuthorSoupSearchActivity.adapter
            layoutManager = LinearLayoutManager(this@AuthorSoupSearchActivity)
            this@AuthorSoupSearchActivity.adapter.apply {
                this.justSearch = this@AuthorSoupSearchActivity.justSearch
                this.exchange = this@AuthorSoupSearchActivity.exchange
                val empty = LayoutInflater.from(this@AuthorSoupSearchActivity)
                    .inflate(R.layout.layout_empty_view, null, false)
                val tv = empty.findViewById<TextView>(R.id.textView)
                tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ui_picture_wuxiansuo,0 ,0)
                tv.text = "没有找到这个汤哦~"
                setEmptyView(empty)
                // The empty view stays off until the first page returns, so it does not show while
                // the request is in flight.
                isUseEmpty(false)
                setEnableLoadMore(false)
                disableLoadMoreIfNotFullPage(soupList)
            }
        }

        (this.getPresenter() as SearchPresenter?)?.loadUserStories(pageSize, author?.id, keyword)
        (this.getPresenter() as SearchPresenter?)?.loadUserSoupCount(author?.id)
    }

    override fun initData() {
        soupList = findViewById(R.id.recyclerView)
        createButton = findViewById(R.id.btn_create)
        val authorLayout = findViewById<ViewGroup>(R.id.authorLayout)

        authorNickName = findViewById(R.id.authorNickNameVIew)
        authorAvatar = findViewById(R.id.authorAvatarView)
        soupCountView = findViewById(R.id.soupNumView)
        // The label reads exchange, so it reflects whatever onIntentReceived stored before this
        // runs.
        createButton?.text = if (exchange) "换汤" else "创建房间"

        authorNickName?.setNick(author?.toNickNameViewFromSimpleUser())
        authorAvatar?.applyAvatarFrame(
            avatar = author?.avatar,
            frameId = author?.headWear,
        )
    }

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        // An explicit exchange extra wins; without it exchange mode follows whether SessionManager
        // reports an active session.
        exchange = if (intent?.hasExtra("exchange") == true) {
            intent.getBooleanExtra("exchange", false)
        } else {
            SessionManager.isActive()
        }
        justSearch = intent?.getBooleanExtra("justSearch", false) ?: false
        val author = intent?.getParcelableExtra<SimpleUser>("authorInfo")
        // mediaType stays null unless the extra is present; null later sends the create button to
        // the start-game view instead of posting a ChangeQuestionEvent.
        val mediaType = intent?.run { if (hasExtra("mediaType")) this else null }?.getIntExtra("mediaType", 1)
        this.author = if (author is SimpleUser) {
            author
        } else {
            null
        }
        this.mediaType = mediaType
        // Anything that is not an OaoSubType, including a missing extra, falls back to the common
        // sub type.
        val subType = intent?.getSerializableExtra("oaoSubType")
        this.subType = if (subType is Oao.OaoSubType) {
            subType
        } else {
            Oao.OaoSubType.OAO_SUB_TYPE_COMMON
        }
    }

    override fun initListener() {
        // Single-choice selection: tapping row 5 while row 2 is selected sets selectedPosition 5
        // and lastPosition 2, and both rows are refreshed with the "ui-update" payload so only
        // their description card is redrawn. Tapping the selected row again changes nothing.
        adapter.setItemClickDebounced { _, _, position ->

            val soupAdapter = adapter
            val lastPosition = soupAdapter.selectedPosition
            soupAdapter.selectedPosition = position
            soupAdapter.lastPosition = lastPosition

            if (position != lastPosition) {
                if (position > -1) soupAdapter.notifyItemChanged(position, "ui-update")
                if (soupAdapter.lastPosition > -1) soupAdapter.notifyItemChanged(soupAdapter.lastPosition, "ui-update")
            }
        }
        adapter.setChildClickDebounced { _, view, position ->
            when (view.id) {
                // The in-row button opens an OAO room directly; the soup id is parsed as an Int
                // and becomes null if it is not numeric.
                R.id.usingView -> {
                    val soupSearch = adapter.getItem(position) as SoupSearch?
                    soupSearch?.let {
                        TrackingReporter.reportType(53)
                        RoomNavigator.createRoom(Defined.GameType.OAO, it.id.toIntOrNull())
                    }

                }
            }
        }
        createButton?.setClickDebouncedDelay(350) {
            // With nothing selected selectedPosition is -1 and no item is found, so the user is
            // asked to pick a soup first.
            val selectSoupSearch = adapter.getItem(adapter.selectedPosition) as SoupSearch?
            if (selectSoupSearch == null) {
                showToast("请选择汤面")
                return@setClickDebouncedDelay
            }
            val uuid = selectSoupSearch.id
            if (MessageUtils.isActionBlocked()) return@setClickDebouncedDelay
            // Switching soups mid-session needs a confirmation dialog; otherwise the choice is
            // sent through a ChangeQuestionEvent carrying the id, locked, mediaType and subType
            // number when mediaType was given, or through the start-game view when it was not.
            if (exchange && SessionManager.isActive()) {
                DialogUtils.createAlertDialog(
                    currentActivity, false, "", "是否确认切换新汤？",
                    "是", "否",
                    DialogClickListener(18, this, selectSoupSearch),
                    DismissClickListener(2)
                )
            } else {
                mediaType?.let {
                    EventBus.getDefault().post(ChangeQuestionEvent(15, uuid, locked).apply {
                        this.mediaType = it
                        subType = this@AuthorSoupSearchActivity.subType.number
                    })
                } ?: StartGameManager2.showStartGameView(this, "searchList", uuid)
            }
        }
        adapter.setOnLoadMoreListener(CallbackRouter(this, 8), soupList)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_author_soup_search
    }

    ///
    /// 搜索结果
    ///
    class SoupSearchAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_soup_search_list) {

        /**
         * justSearch and exchange are copied from the activity in initView and both hide the
         * in-row usingView button.
         */
        var justSearch = false
        var highlightKeywords: List<String>? = null
        var exchange = false

        /**
         * -1 means no row is selected.
         */
        var selectedPosition = -1
        // 上一次选中的位置，用于刷新取消选中的条目
        var lastPosition = -1


        /**
         * Clears the selection before swapping data so an old index cannot point into the new
         * list, and goes through super.setNewData because this class's own setNewData throws.
         */
        fun resetData(data: ArrayList<Any>?, highlightKeywords: List<String>? = null) {
            selectedPosition = -1
            this.lastPosition = -1
            this.highlightKeywords = null
            super.setNewData(data)
        }

        // 禁止直接调用，请使用 resetData
        public override fun setNewData(data: MutableList<Any>?) {
            throw IllegalStateException("不允许调用！！！")
        }

        /**
         * Every item must be a SoupSearch; any other type fails at the cast.
         */
        override fun convert(helper: BaseViewHolder, item: Any) {
            item as SoupSearch

            val titleView = helper.getView<TextView>(R.id.title)
            val highlightKeywords = this.highlightKeywords
            // The title is highlighted only when keywords are set; resetData clears them, so
            // titles show plain after each reset.
            val title = if (highlightKeywords.isNullOrEmpty()) {
                item.title
            } else {
                SearchHighlighter.highlight(item.title, highlightKeywords)
            }
            val descView = helper.getView<TextView>(R.id.desc)
            val descContent = item.question
            val selected = selectedPosition == helper.adapterPosition
            // The card is drawn selected when this row's position equals selectedPosition; the
            // payload bind below repeats this step alone.
            CardViewHelper.setCardText(descView, helper.itemView, descContent, selected)
            ScriptPurchaseHelper.drawPriceText(titleView, title, item.payed, item.scType)
            // usingView shows only for a soup that is in use, and only when neither exchange nor
            // justSearch is set.
            helper.setGone(R.id.usingView, item.inUse && !exchange && !justSearch)
            helper.addOnClickListener(R.id.usingView)
            var tagLayout = helper.getView<ScriptTagLayout>(R.id.tagLayout)
            tagLayout.setTagIds(item.difficulty, false, item.tags)
            helper.setText(R.id.score_text, "${item.avgPoint}")  //评分
            helper.setText(R.id.praise_count, "${item.scoreTimes}人评分")  //人数评分
            // Ratings show only from 10 scorers up: scoreTimes 9 shows noPraiseView, 10 shows the
            // rating.
            helper.setVisible(R.id.praise_content, item.scoreTimes >= 10)
            helper.setVisible(R.id.noPraiseView, !(item.scoreTimes >= 10))
        }

        override fun onBindViewHolder(
            helper: BaseViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // No payload means a full bind through convert.
            if (payloads.isEmpty()) {
                onBindViewHolder(helper, position)
                return
            }

            // "ui-update" redraws just the description card with the current selection; other
            // payloads leave the row unchanged.
            when (payloads.getOrNull(0)) {
                "ui-update" -> {
                    val item = getItem(position) as SoupSearch? ?: return
                    val descView = helper.getView<TextView>(R.id.desc)
                    val descContent = item.question
                    val selected = selectedPosition == helper.adapterPosition
                    CardViewHelper.setCardText(descView, helper.itemView, descContent, selected)
                }
            }

        }
    }

}
