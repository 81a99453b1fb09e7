/*
 * Searches soups by title and authors by name as the user types, then lets one soup result be
 * chosen to start a game, post a question change, or switch the soup of an active session. Intent
 * extras set the mode flags, and initView copies them into SoupAdapter. Typed text passes through
 * SearchTextWatcher's 500 ms delay into doSearch, which resets both page counters and asks the
 * SearchPresenter for the first page of soups and of authors. Results come back through
 * onSoupSearched and onUserSearched, which fill the two adapters and advance their counters. The
 * chosen row lives in SoupAdapter.selectedPosition and is read when the create button is tapped.
 */
package com.zenmelin.oao.module.usercenter.search

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.LifecycleView
import app.chat.ui.DialogClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.result.SoupSearch
import com.zenmelin.oao.http.result.SoupSearchResult
import com.zenmelin.oao.http.result.UserSearchResult
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.SessionManager
import com.zenmelin.oao.manager.StartGameManager2
import com.zenmelin.oao.manager.TrackingReporter
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.usercenter.adapter.SearchAuthorListAdapter
import com.zenmelin.oao.util.CardViewHelper
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.widget.ScriptTagLayout
import com.zenmelin.oao.widget.UIRecyclerView
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao
import app.dialog2.DismissClickListener
import app.event2.BalanceNotEnoughEvent
import app.event2.ChangeQuestionEvent
import app.event2.StoryChangeSuccessEvent
import app.handlers.EditorActionHandler
import app.listener.CallbackRouter
import message.MessageUtils
import app.adapter.RoomNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.payment.recharge.ChargeBottomSheet
import search.LoadMoreListener
import search.SearchHighlighter
import search.SearchPresenter
import search.SearchPresenterImpl
import search.SearchView
import app.game.story3.ScriptPurchaseHelper
import app.util2.KeyboardUtils
import app.util2.ToastUtil
import watcher.SimpleTextWatcher

class SoupSearchActivity : TitleBarMVPActivity<LifecycleView>(), SearchView {


    private var recyclerView: RecyclerView? = null
    private var createButton: TextView? = null
    var searchInput: EditText? = null
    private var cancelButton: View? = null
    private var authorLabelView: View? = null
    private var authorRecyclerView: UIRecyclerView? = null
    private var soupLabelView: View? = null
    private var soupNumView: TextView? = null

    private val soupAdapter = SoupAdapter()
    private val authorAdapter = SearchAuthorListAdapter()
    /**
     * page and searchPage are the next page numbers to request for soups and authors; each success
     * callback increments its own counter after filling the list, and a non-empty doSearch resets
     * both to 1.
     */
    var page = 1
    val pageSize = 10
    var searchPage = 1
    val searchPageSize = 10
    /**
     * Holds the last text passed to doSearch, including the empty string when the box is cleared.
     */
    var keyword = ""
    
    private var isExchange = false //true 切换 false 去对局
    /**
     * Read from the "locked" extra in initView and only forwarded inside ChangeQuestionEvent.
     */
    private var isLocked = false
    private var isJustSearch = false

    /**
     * Stays null when the "mediaType" extra is absent; in that case the create button opens the
     * start-game view instead of posting ChangeQuestionEvent.
     */
    private var mediaType: Int? = null
    private var oaoSubType: Oao.OaoSubType = Oao.OaoSubType.OAO_SUB_TYPE_COMMON

    private val searchTextWatcher = SearchTextWatcher(this)

    companion object {
        // A null isExchange or mediaType leaves that extra out, so onIntentReceived can tell "not
        // given" apart from a value; locked, justSearch and oaoSubType are always written.
        fun start(activity: FragmentActivity, isExchange: Boolean?, mediaType: Int?, oaoSubType: Oao.OaoSubType, isLocked: Boolean, isJustSearch: Boolean) {
            val intent = Intent(activity, SoupSearchActivity::class.java)
            if (isExchange != null) {
                intent.putExtra("exchange", isExchange)
            }
            if (mediaType != null) {
                intent.putExtra("mediaType", mediaType)
            }
            intent.putExtra("locked", isLocked)
            intent.putExtra("justSearch", isJustSearch)
            intent.putExtra("oaoSubType", oaoSubType)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.activity_slide_bottom_in, R.anim.anim_none)
        }
    }

    override fun onUserSoupCountLoaded(count: Int) {
        soupNumView?.text = "投稿：$count"
    }

    override fun initData() {
        recyclerView = findViewById(R.id.recyclerView)
        createButton = findViewById(R.id.btn_create)
        titleBar?.titleView?.apply {
            searchInput = findViewById(R.id.inputView)
            cancelButton = findViewById(R.id.btn_cancel)
        }
        authorLabelView = findViewById(R.id.authorLabelView)
        authorRecyclerView = findViewById(R.id.authorRecyclerView)
        soupLabelView = findViewById(R.id.soupLabelView)
        soupNumView = findViewById(R.id.soupNumView)

        createButton?.text = if (isExchange) "换汤" else "创建房间"
        // Starts with the author label, author list and soup label hidden; only a non-empty search
        // shows them.
        switchMode(SearchMode.Default)
    }

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        // Without an "exchange" extra the flag follows SessionManager.isActive(), so opening the
        // screen during an active session labels the button 换汤 and makes a tap ask for
        // confirmation.
        isExchange = if (intent != null && intent.hasExtra("exchange")) {
            intent.getBooleanExtra("exchange", false)
        } else SessionManager.isActive()
        isJustSearch = intent?.getBooleanExtra("justSearch", false) ?: false
        // takeIf turns the whole chain into null when the key is missing, so the fallback 1 is
        // used only when the key exists.
        mediaType = intent?.takeIf { it.hasExtra("mediaType") }?.getIntExtra("mediaType", 1)
        // A missing extra, or a value of another type, falls back to OAO_SUB_TYPE_COMMON.
        oaoSubType = intent?.getSerializableExtra("oaoSubType") as? Oao.OaoSubType ?: Oao.OaoSubType.OAO_SUB_TYPE_COMMON
    }

    override fun isChatPage(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_soup_search
    }

    override fun initView() {
        isLocked = intent?.getBooleanExtra("locked", false) ?: false
        
        recyclerView?.apply {
            adapter = soupAdapter
            layoutManager = LinearLayoutManager(this@SoupSearchActivity)
            soupAdapter.justSearch = isJustSearch
            soupAdapter.isExchange = isExchange
            // The "not found" empty view is attached here but hidden by isUseEmpty(false);
            // onSoupSearched turns it on once results arrive, and clearing the box turns it off
            // again so an empty input shows a blank list.
            LayoutInflater.from(this@SoupSearchActivity).inflate(R.layout.layout_empty_view, null, false).apply {
                findViewById<TextView>(R.id.textView).apply {
                    setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ui_picture_wuxiansuo, 0, 0)
                    text = "没有找到这个汤哦~"
                }
                soupAdapter.setEmptyView(this)
            }
            soupAdapter.isUseEmpty(false)
            soupAdapter.setEnableLoadMore(false)
            soupAdapter.disableLoadMoreIfNotFullPage(this)
        }

        authorRecyclerView?.apply {
            adapter = authorAdapter
            layoutManager = LinearLayoutManager(this@SoupSearchActivity, LinearLayoutManager.HORIZONTAL, false)
            setEmptyText("无相关作者~")
            authorAdapter.setEnableLoadMore(true)
        }
    }

    override fun createPresenter(): LifecycleView? {
        return SearchPresenterImpl(this)
    }

    override fun initListener() {
        cancelButton?.setClickDebouncedDelay(350L) {
            finish()
            overridePendingTransition(R.anim.anim_none, R.anim.activity_slide_bottom_out)
        }
        // Stores the new and previous positions and refreshes only those two rows with the
        // "ui-update" payload. Example: with row 2 selected, tapping row 5 rebinds rows 5 and 2;
        // tapping row 5 again changes nothing.
        soupAdapter.setItemClickDebounced { _, _, position ->
            val selectedPosition = position
            val lastSelectedPosition = soupAdapter.selectedPosition
            soupAdapter.selectedPosition = selectedPosition
            soupAdapter.lastSelectedPosition = lastSelectedPosition
            if (selectedPosition != lastSelectedPosition) {
                if (selectedPosition > -1) {
                    soupAdapter.notifyItemChanged(selectedPosition, "ui-update")
                }
                if (soupAdapter.lastSelectedPosition > -1) {
                    soupAdapter.notifyItemChanged(soupAdapter.lastSelectedPosition, "ui-update")
                }
            }
        }
        // usingView is shown only for rows in use on a screen that is neither in exchange nor
        // just-search mode; the room is created with the item id parsed as an Int, and a
        // non-numeric id passes null.
        soupAdapter.setChildClickDebounced { _, view, position ->
            when (view.id) {
                R.id.usingView -> {
                    val item = soupAdapter.getItem(position)
                    item ?: return@setChildClickDebounced
                    TrackingReporter.reportType(53)
                    RoomNavigator.createRoom(Defined.GameType.OAO, item.id.toIntOrNull())
                }
            }
        }

        val onAuthorClick = CallbackRouter(this, 23)
        authorAdapter.onItemClickListener = onAuthorClick

        createButton?.setClickDebouncedDelay(350L) {
            // With no selection, selectedPosition is -1, getItem returns null for that index, and
            // a toast asks the user to pick a soup.
            val item = soupAdapter.getItem(soupAdapter.selectedPosition)
            if (item == null) {
                showToast("请选择汤面")
                return@setClickDebouncedDelay
            }
            if (MessageUtils.isBusy()) {
                return@setClickDebouncedDelay
            }
            // Three outcomes: exchange mode with an active session opens a confirmation dialog
            // carrying the item; otherwise, without a mediaType, the start-game view opens with
            // source "searchList"; otherwise a ChangeQuestionEvent is posted with the item id and
            // the locked flag.
            if (isExchange && SessionManager.isActive()) {
                DialogUtils.createAlertDialog(currentActivity, false, "", "是否确认切换新汤？", "是", "否",
                        DialogClickListener(19, this@SoupSearchActivity, item),
                        DismissClickListener(3))
            } else {
                if (mediaType == null) {
                    StartGameManager2.showStartGameView(this, "searchList", item.id)
                } else {
                    EventBus.getDefault().post(ChangeQuestionEvent(15, item.id, isLocked)
                            .apply {
                                // Inside apply, mediaType names the event's property. The
                                // activity's mediaType is a mutable property that cannot be
                                // smart-cast, so the elvis fallback satisfies the type.
                                mediaType = this@SoupSearchActivity.mediaType ?: 1
                                subType = this@SoupSearchActivity.oaoSubType.number
                            })
                }
            }
        }

        searchInput?.setOnEditorActionListener(EditorActionHandler(this, 8))
        searchInput?.addTextChangedListener(searchTextWatcher)

        soupAdapter.setOnLoadMoreListener(LoadMoreListener(this, 0), recyclerView)
        authorAdapter.setOnLoadMoreListener(LoadMoreListener(this, 1), recyclerView)
    }

    override fun resolveBloodState(): Int {
        return -2
    }

    /**
     * Debounces typing: each change stores the latest text, drops any pending message and
     * schedules a new one 500 ms later. Only a 500 ms pause triggers doSearch, so quickly typing
     * "ab" runs a single search for "ab".
     */
    private class SearchTextWatcher(searchActivity: SoupSearchActivity) : SimpleTextWatcher() {

        private var text = ""
        private val handler: DelayHandler = DelayHandler(searchActivity, Looper.getMainLooper())
        private val messageWhat: Int = 12
        private val delayMillis: Long = 500L

        /**
         * Being inner lets the handler read the watcher's current text and messageWhat when the
         * message is delivered, not when it is sent.
         */
        inner class DelayHandler(private val activity: SoupSearchActivity, looper: Looper) : Handler(looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == messageWhat) {
                    activity.doSearch(text)
                }
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            text = s.toString()
            if (handler.hasMessages(messageWhat)) {
                handler.removeMessages(messageWhat)
            }
            handler.sendEmptyMessageDelayed(messageWhat, delayMillis)
        }
    }

    private class SoupAdapter : BaseQuickAdapter<SoupSearch, BaseViewHolder>(R.layout.item_soup_search_list) {

        /**
         * -1 means no row is selected; convert and the payload bind compare it with each row's
         * adapter position.
         */
        var selectedPosition = -1
        var highlightKeywords: List<String>? = null

        var isExchange: Boolean = false
        var justSearch: Boolean = false

        var lastSelectedPosition = -1

        /**
         * Replaces the list and clears both selection indexes, so an old index cannot point into
         * the new results. The overridden setNewData throws, which leaves this method, calling
         * super, as the only way to replace the data.
         */
        fun setSearchData(data: ArrayList<SoupSearch>?, highlightKeywords: List<String>?) {
            selectedPosition = -1
            lastSelectedPosition = -1
            this.highlightKeywords = highlightKeywords
            super.setNewData(data)
        }

        override fun setNewData(data: MutableList<SoupSearch>?) {
            throw IllegalStateException("不允许调用！！！")
        }

        override fun convert(helper: BaseViewHolder, item: SoupSearch) {
            val titleView = helper.getView<TextView>(R.id.title)
            // Matched keywords are highlighted only when the result carried a non-empty query
            // list; otherwise the plain title is drawn.
            val title = if (highlightKeywords.isNullOrEmpty()) {
                item.title
            } else {
                SearchHighlighter.highlight(item.title, highlightKeywords!!)
            }
            ScriptPurchaseHelper.drawPriceText(
                titleView,
                title,
                item.payed,
                item.scType,
            )

            val desc = helper.getView<TextView>(R.id.desc)
            // The description card is drawn in its selected style only for the row at
            // selectedPosition.
            CardViewHelper.setCardText(desc, helper.itemView, item.question, selectedPosition == helper.adapterPosition)
            helper.setGone(R.id.usingView, item.inUse && !isExchange && !justSearch)
                    .addOnClickListener(R.id.usingView)
            helper.getView<ScriptTagLayout>(R.id.tagLayout).setTagIds(item.difficulty, false, item.tags)

            helper.setText(R.id.score_text, item.avgPoint.toString())
            helper.setText(R.id.praise_count, "${item.commentUserCount}人评分")
            // The rating count appears only with at least 10 raters; with 9, noPraiseView is shown
            // instead.
            helper.setVisible(R.id.praise_content, item.commentUserCount >= 10)
            helper.setVisible(R.id.noPraiseView, item.commentUserCount < 10)
        }

        /**
         * An empty payload list does a full bind. "ui-update" redraws only the description card
         * for the selection change, and any other payload leaves the row untouched.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
            } else {
                when (payloads.getOrNull(0)) {
                    "ui-update" -> {
                        val item = getItem(position) ?: return
                        val desc = holder.getView<TextView>(R.id.desc)
                        CardViewHelper.setCardText(desc, holder.itemView, item.question, selectedPosition == holder.adapterPosition)
                    }
                }
            }
        }
    }

    /**
     * A failure with code 514 only shows the toast. Any other failure on the first page clears the
     * authors, enables their empty view and ends paging; on a later page loadMoreFail lets the
     * load be retried. On success the first page replaces the list with highlight keywords and
     * later pages append. Fewer than searchPageSize items ends paging, e.g. 7 authors on page 1
     * end it and move searchPage to 2.
     */
    override fun onUserSearched(success: Boolean, result: UserSearchResult?, message: String?, code: Int) {
        if (!success) {
            showToast(message)
            if (code == 514) {
                return
            }
            if (searchPage == 1) {
                authorAdapter.isUseEmpty(true)
                authorAdapter.highlightKeywords = null
                authorAdapter.setNewData(null)
                authorAdapter.loadMoreEnd(true)
            } else {
                authorAdapter.loadMoreFail()
            }
        } else {
            val userCellResps = result?.items?.let { ArrayList(it) }
            if (searchPage == 1) {
                authorAdapter.highlightKeywords = result?.queries
                authorAdapter.setNewData(result?.items)
            } else {
                authorAdapter.addData(userCellResps ?: emptyList())
            }
            if (userCellResps == null || userCellResps.size < searchPageSize) {
                authorAdapter.loadMoreEnd(true)
            }
            searchPage++
        }
    }

    /**
     * Follows the same rules as onUserSearched for soups, with page and pageSize. The soup list
     * calls loadMoreEnd() without hiding the footer, while the authors pass true to hide it.
     */
    override fun onSoupSearched(success: Boolean, result: SoupSearchResult?, message: String?, code: Int) {
        if (!success) {
            showToast(message)
            if (code == 514) {
                return
            }
            if (page == 1) {
                soupAdapter.isUseEmpty(true)
                soupAdapter.setSearchData(null, null)
            } else {
                soupAdapter.loadMoreFail()
            }
        } else {
            val soupSearches = result?.items?.let { ArrayList(it) }
            if (page == 1) {
                soupAdapter.isUseEmpty(true)
                soupAdapter.setSearchData(soupSearches, result?.queries)
                soupAdapter.loadMoreComplete()
            } else {
                soupAdapter.addData(soupSearches ?: emptyList())
            }
            soupAdapter.loadMoreComplete()
            if (soupSearches == null || soupSearches.size < pageSize) {
                soupAdapter.loadMoreEnd()
            }
            page++
        }
    }

    override fun onUserStoriesLoaded(success: Boolean, result: CursorResult<SoupSearch>?, message: String?) {

    }

    /**
     * Empty text resets both counters and empties the soup list with its empty view hidden, but
     * leaves the author list and the current mode as they are. Non-empty text does nothing while
     * MessageUtils.isBusy() is true; otherwise it resets paging, requests page 1 of soups and
     * authors, and switches to Search mode.
     */
    fun doSearch(keyword: String) {
        this.keyword = keyword
        val isClear = keyword.isEmpty()
        if (isClear) {
            page = 1
            searchPage = 1
            soupAdapter.isUseEmpty(false)
            soupAdapter.setSearchData(null, null)
            soupAdapter.loadMoreComplete()
        } else {
            if (MessageUtils.isBusy()) {
                return
            }
            page = 1
            searchPage = 1
            soupAdapter.loadMoreComplete()
            authorAdapter.loadMoreComplete()
            (getPresenter() as SearchPresenter?)?.querySoupByTitle2(page, pageSize, keyword)
            (getPresenter() as SearchPresenter?)?.searchUserByName2(searchPage, searchPageSize, keyword)
            switchMode(SearchMode.Search)
        }
    }

    enum class SearchMode {
        Default,
        Search
    }

    /**
     * Toggles only the author label, the author list and the soup label; soupNumView and the soup
     * list keep their visibility.
     */
    private fun switchMode(switchMode: SearchMode) {
        when (switchMode) {
            SearchMode.Default -> {
                authorLabelView?.setVisibleIf(false)
                authorRecyclerView?.setVisibleIf(false)
                soupLabelView?.setVisibleIf(false)
            }
            SearchMode.Search -> {
                authorLabelView?.setVisibleIf(true)
                authorRecyclerView?.setVisibleIf(true)
                soupLabelView?.setVisibleIf(true)
            }
        }
    }

    override fun onBackPressed() {
        // A back press first closes the start-game selector if it is open; only when nothing was
        // dismissed does the screen close.
        if (StartGameManager2.dismissSelectorIfShown()) {
            return
        }
        super.onBackPressed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBalanceNotEnoughEvent(event: BalanceNotEnoughEvent) {
        ToastUtil.showToastIfReady("余额不足，请充值")
        // The fragment tag includes the current user id.
        ChargeBottomSheet().show(supportFragmentManager, "charge_bottom_${UserSession.getInstance().userId}")
    }

    override fun onPause() {
        // The keyboard is hidden while paused and shown again on resume, but only when searchInput
        // was found in the title bar.
        searchInput?.also { KeyboardUtils.hideKeyboard(this) }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        searchInput?.also { KeyboardUtils.showKeyboard(this, it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryChangeSuccessEvent(event: StoryChangeSuccessEvent) {
        // A successful story change closes the search screen.
        finish()
    }
}
