/*
 * Lets the user pick a question from a paged list, filtered by a fixed row of sort tabs and a row
 * of type tabs built from tags the presenter delivers. The chosen question then goes either to an
 * exchange confirmation or into a posted room event. Tab taps and upload events go through
 * refreshSelectedTags, which turns the selected tab indexes into tags and asks the presenter for
 * the first page. showQuestionPage then fills the adapter and stores the next cursor. The tab
 * indexes, the cursor, pendingSelectIndex and the adapter's selectedPosition are the state these
 * paths share.
 */
package com.zenmelin.oao.module.game.story.island

import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.story.island.helper.IslandTagManager
import com.zenmelin.oao.module.game.story.island.helper.IslandTagManager.Tag
import com.zenmelin.oao.module.game.story.upload.UserUploadActivity
import com.zenmelin.oao.util.CardViewHelper
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.widget.UIRecyclerView
import com.zenmelin.wolf.common.protocol.Defined
import com.torreria.uix.UIRoundTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.server.ServerConfigManager
import app.chat.ui.DialogClickListener
import app.event2.ChangeQuestionEvent
import app.event2.IslandQuestionUploadEvent
import app.event2.StoryChangeSuccessEvent
import app.island3.IslandMainPresenter
import app.island3.IslandPresenterView
import app.island3.IslandTagsView
import app.listener.IslandCreateListener
import app.base2.LifecycleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.island.QuestionCreateData
import app.story.DismissDialogListener
class IslandCreateActivity : TitleBarMVPActivity<LifecycleView>(), IslandTagsView {

    companion object {
        /**
         * onIntentReceived reads these extras back under the same keys, and the search screen
         * opened from the title bar gets the same set.
         */
        fun start(context: Context, mediaType: Int, isExchange: Boolean, locked: Boolean) {
            val intent = Intent(context, IslandCreateActivity::class.java)
            intent.putExtra("exchange", isExchange)
            intent.putExtra("mediaType", mediaType)
            intent.putExtra("locked", locked)
            context.startActivity(intent)
        }
    }

    /**
     * Handed to the presenter's filterTags in initView; it accepts only tags whose gameType equals
     * 16.
     */
    private object ExchangeTagFilter : (IslandTagManager.Tag) -> Boolean {
        override fun invoke(tag: IslandTagManager.Tag): Boolean {
            return tag.gameType == 16
        }
    }

    private var isExchange = false
    private var mediaType: Int? = null
    private var locked = false


    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        isExchange = intent?.getBooleanExtra("exchange", false) ?: false
        locked = intent?.getBooleanExtra("locked", false) ?: false
        // mediaType stays null when the extra is absent, so later code can tell "not given" apart
        // from a value. The default of 1 here never applies, because hasExtra was checked first.
        mediaType = intent?.takeIf { it.hasExtra("mediaType") }?.getIntExtra("mediaType", 1)
    }

    private var createRoomButton: TextView? = null
    private var createQuestionButton: TextView? = null
    private var recyclerView: UIRecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null

    private var layoutManager: LinearLayoutManager? = null

    /**
     * Cursor for the next page; null makes the next request start from the first page.
     * showQuestionPage checks whether it was empty before a response to pick its branch.
     */
    private var nextCursor: String? = null
    private val pageSize = 20
    /**
     * Adapter position to select once the "mine" list reloads after an upload; -1 means none.
     */
    private var pendingSelectIndex = -1

    private var filterSortLayout: ViewGroup? = null
    private var filterTypeLayout: ViewGroup? = null

    /**
     * Indexes of the highlighted tabs in sortTags and tagList, -1 before any tab is chosen;
     * getOrNull turns -1 into a null tag.
     */
    private var selectedSortIndex: Int = -1
    private var selectedTypeIndex: Int = -1

    private var selectedSortTag: Tag? = null
    private var selectedTypeTag: Tag? = null

    private var tagList: List<IslandTagManager.Tag>? = null

    /**
     * Order matters: index 2 is forced by onIslandQuestionUploadEvent and checked again in
     * showQuestionPage.
     */
    private val sortTags = arrayListOf(
        Tag("public", "全部", null),
        Tag("played", "已玩过", null),
        Tag("allOfUser", "我的", null)
    )

    override fun getLayoutId(): Int = R.layout.activity_island_create

    override fun initData() {
        createRoomButton = findViewById(R.id.create_room)
        createQuestionButton = findViewById(R.id.create_question)

        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        filterSortLayout = findViewById(R.id.filterSortLayout)
        filterTypeLayout = findViewById(R.id.filterTypeLayout)

        // Exchange mode hides question creation and relabels the room button; that button's click
        // handler branches on the same flag.
        if (isExchange) {
            createQuestionButton?.setVisibleIf(false)
            createRoomButton?.setVisibleIf(true)
            createRoomButton?.text = "换题"
        } else {
            createQuestionButton?.setVisibleIf(true)
            createRoomButton?.setVisibleIf(true)
            createRoomButton?.text = "创建房间"
        }

        recyclerView?.apply {
            // The layout manager is also kept in a field so the item click handler can read the
            // visible range.
            layoutManager = LinearLayoutManager(this@IslandCreateActivity).also {
                this@IslandCreateActivity.layoutManager = it
            }
            adapter = this@IslandCreateActivity.adapter
        }

        recyclerView?.setEmptyText("未找到符合条件的题目，请更换筛选条件")
        // The empty view stays off until showQuestionPage enables it, so the no-match text is not
        // shown before any result.
        adapter.isUseEmpty(false)

        // Only applies outside exchange mode, where the button was just made visible. It is hidden
        // again unless the server feature flag is on and the HGD game type exists among the tags.
        createQuestionButton?.takeIf { it.visibility == View.VISIBLE }?.let {
            val isHgdOnline = ServerConfigManager.isFeatureEnabledByDefault() &&
                    IslandTagManager.hasGameType(Defined.GameType.HGD)
            it.visibility = if (isHgdOnline) View.VISIBLE else View.GONE
        }
    }

    override fun isChatPage(): Boolean = true

    /**
     * Prepends allTag so that type index 0 always means all types. The tab row is rebuilt from
     * scratch, then tab 0 is selected and the first page requested.
     */
    override fun onTagsLoaded(tags: List<IslandTagManager.Tag>) {
        this.tagList = tags.toMutableList().apply {
            add(0, IslandTagManager.allTag)
        }.toList()

        filterTypeLayout?.removeAllViews()
        this.tagList?.forEachIndexed { index, tag ->
            val tagView = createTagView(tag)
            tagView.setClickDebouncedDelay(350L) {
                // Requests only when selectTypeTab reports a change, so tapping the tab that is
                // already selected sends nothing.
                if (selectTypeTab(index)) refreshSelectedTags()
            }

            filterTypeLayout?.addView(tagView)
        }

        selectTypeTab(0)
        refreshSelectedTags()
    }

    override fun createPresenter(): LifecycleView {
        return IslandMainPresenter(istv = this)
    }

    /**
     * selectSortTab and selectTypeTab read these views back by index with as? TextView; a child
     * that is not a TextView makes selection return false.
     */
    private fun createTagView(tag: Tag): UIRoundTextView {
        val tagView = UIRoundTextView(this)
        tagView.setPadding(
            dpToPx(9), dpToPx(7),
            dpToPx(9), dpToPx(7)
        )
        tagView.text = tag.name
        tagView.minWidth = dpToPx(53)
        tagView.gravity = Gravity.CENTER
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        tagView.setTextColor(0xFFFFFFFF.toInt())
        return tagView
    }

    /**
     * Returns true only when the highlight actually moved. It returns false when the index is
     * already selected, is at or past the child count, the layout is null, or the child is not a
     * TextView. Example: with tab 0 of 3 selected, index 0 or 3 returns false, while index 1
     * styles tab 1, clears tab 0 and returns true.
     */
    private fun selectSortTab(index: Int): Boolean {
        if (selectedSortIndex == index || index >= (filterSortLayout?.childCount ?: 0)) {
            return false
        }

        val colorNormal = 0xFFFFFFFF.toInt()
        val colorSelected = 0xFF40D26D.toInt()
        val itemTab: TextView = filterSortLayout?.getChildAt(index) as? TextView ?: return false
        itemTab.isSelected = true
        itemTab.setTextColor(colorSelected)
        itemTab.setBackgroundResource(R.drawable.bg_round_button_black_stroke)

        // The previous tab is cleared after the new one is styled; on the first call the index is
        // -1 and nothing is cleared.
        if (selectedSortIndex != -1) {
            (filterSortLayout?.getChildAt(selectedSortIndex) as? TextView)?.also {
                it.isSelected = false
                it.setTextColor(colorNormal)
                it.background = null
            }
        }

        selectedSortIndex = index

        return true
    }

    /**
     * Same rules as selectSortTab, for the type row, whose index 0 is the all tag added in
     * onTagsLoaded.
     */
    private fun selectTypeTab(index: Int): Boolean {
        if (selectedTypeIndex == index || index >= (filterTypeLayout?.childCount ?: 0)) {
            return false
        }

        val colorNormal = 0xFFFFFFFF.toInt()
        val colorSelected = 0xFF40D26D.toInt()
        val itemTab: TextView = filterTypeLayout?.getChildAt(index) as? TextView ?: return false
        itemTab.isSelected = true
        itemTab.setTextColor(colorSelected)
        itemTab.setBackgroundResource(R.drawable.bg_round_button_black_stroke)

        if (selectedTypeIndex != -1) {
            (filterTypeLayout?.getChildAt(selectedTypeIndex) as? TextView)?.also {
                it.isSelected = false
                it.setTextColor(colorNormal)
                it.background = null
            }
        }

        selectedTypeIndex = index

        return true
    }

    /**
     * Resolves the indexes to tags first, so the request always carries the ids of the currently
     * highlighted tabs.
     */
    private fun refreshSelectedTags() {
        selectedSortTag = sortTags.getOrNull(selectedSortIndex)
        selectedTypeTag = tagList?.getOrNull(selectedTypeIndex)
        this.requestQuestions(true)
    }

    /**
     * A refresh drops the cursor so the first page is fetched; otherwise the stored cursor is
     * sent. Nothing is requested when the presenter is not an IslandPresenterView.
     */
    fun requestQuestions(refresh: Boolean) {
        if (refresh) {
            nextCursor = null
        }
        val presenter = getPresenter() as IslandPresenterView? ?: return
        presenter.onCommentAdded(pageSize, selectedSortTag?.id, selectedTypeTag?.id, nextCursor)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIslandQuestionUploadEvent(event: IslandQuestionUploadEvent) {
        // Position -1 means there is no question to select, so the event is ignored.
        if (event.position == -1) {
            return
        }
        // Forces sort tab 2 and type tab 0, then refreshes even if both were already selected.
        // showQuestionPage applies pendingSelectIndex when that page arrives.
        selectSortTab(2)
        selectTypeTab(0)
        pendingSelectIndex = event.position
        refreshSelectedTags()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryChangeSuccessEvent(event: StoryChangeSuccessEvent) {
        finish()
    }

    override fun showQuestionPage(refresh: Boolean, list: CursorResult<QuestionCreateData>?) {
        // The branch depends on the cursor as it was before this response. Because
        // requestQuestions clears it on refresh, every refresh takes the first branch: the list is
        // replaced, the selection reset and the cursor set to list.next.
        val isLastPage = nextCursor.isNullOrEmpty()
        if (refresh) {
            nextCursor = list?.next
        }
        adapter.isUseEmpty(true)
        refreshLayout?.finishRefresh(refresh)
        if (isLastPage) {
            if (refresh) {
                val items = list?.items
                // Row tag labels are shown only when the selected type tag has a null or empty id.
                val isAllFilter = selectedTypeTag?.id.isNullOrEmpty()
                adapter.replaceQuestions(items, isAllFilter)
                // Example: 12 items against a pageSize of 20 ends load-more, while 20 items keeps
                // it enabled.
                if (adapter.itemCount < pageSize) {
                    adapter.loadMoreEnd()
                    adapter.setEnableLoadMore(false)
                    adapter.disableLoadMoreIfNotFullPage(recyclerView)
                } else {
                    adapter.loadMoreComplete()
                    adapter.setEnableLoadMore(true)
                    adapter.disableLoadMoreIfNotFullPage(recyclerView)
                }
            } else {
                adapter.loadMoreEnd()
                adapter.setEnableLoadMore(false)
                adapter.disableLoadMoreIfNotFullPage(recyclerView)
            }

            // Select the question that was just uploaded once "mine" is shown
            if (pendingSelectIndex != -1) {
                // Applied only while "mine" and all types are still selected, since the position
                // refers to that list. The pending index is cleared either way, so it cannot land
                // on a later page.
                if (selectedSortIndex == 2 && selectedTypeIndex == 0) {
                    val lastPosition = adapter.selectedPosition
                    adapter.selectedPosition = pendingSelectIndex
                    adapter.lastSelectedPosition = lastPosition
                    // Rebinds the new and previous rows with the "ui-update" payload, which
                    // ListAdapter handles by redrawing only the card text.
                    if (pendingSelectIndex != lastPosition) {
                        if (pendingSelectIndex > -1) {
                            adapter.notifyItemChanged(pendingSelectIndex, "ui-update")
                        }
                        if (adapter.lastSelectedPosition > -1) {
                            adapter.notifyItemChanged(adapter.lastSelectedPosition, "ui-update")
                        }
                    }
                }
                pendingSelectIndex = -1
            }
        } else {
            // Reached when a cursor was already set before the response: a refresh appends items
            // and ends load-more if fewer than pageSize arrived, while a non-refresh response is
            // reported as a load-more failure.
            if (refresh) {
                adapter.addData(list?.items.orEmpty())
                if ((list?.items.orEmpty()).size < pageSize) {
                    adapter.loadMoreEnd()
                } else {
                    adapter.loadMoreComplete()
                }
            } else {
                adapter.loadMoreFail()
            }
        }
    }

    /**
     * Builds the sort row and selects tab 0 without requesting; onTagsLoaded makes the first
     * request after the presenter returns the filtered tags. If filterSortLayout is still null
     * here, no tabs are added.
     */
    override fun initView() {
        filterSortLayout?.removeAllViews()
        sortTags.forEachIndexed { index, tag ->
            val tagView = createTagView(tag)
            tagView.setClickDebouncedDelay(350L) {
                if (selectSortTab(index)) refreshSelectedTags()
            }

            filterSortLayout?.addView(tagView)
        }

        selectSortTab(0)

        val presenter = getPresenter() as IslandPresenterView? ?: return
        presenter.filterTags(ExchangeTagFilter)
    }

    override fun initListener() {
        // Opens search with the same extras plus justSearch; mediaType is forwarded only when it
        // was given.
        getTitleBar()?.setEndPrimaryViewClickListener {
            val intent = Intent(this, IslandSearchActivity::class.java)
            intent.putExtra("exchange", isExchange)
            mediaType?.let {
                intent.putExtra("mediaType", it)
            }
            intent.putExtra("locked", locked)
            intent.putExtra("justSearch", true)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_slide_bottom_in, R.anim.anim_none)
        }

        // Pull-to-refresh and load-more each get their own IslandCreateListener bound to this
        // activity.
        refreshLayout?.setOnRefreshListener(IslandCreateListener(this))
        adapter.setOnLoadMoreListener(IslandCreateListener(this), recyclerView)

        createQuestionButton?.setClickDebouncedDelay(350L) {
            UserUploadActivity.start(this, UserUploadActivity.Request(showTypeMenu = false, defaultType = 1))
        }

        createRoomButton?.setClickDebouncedDelay(350L) {
            // A selectedPosition of -1 means nothing is chosen, so the user is asked to pick a
            // question first.
            val item = adapter.selectedPosition
                .takeIf { it >= 0 }?.let { adapter.getItem(it) }
            if (item == null) {
                showToast("请先选择题目~")
                return@setClickDebouncedDelay
            }
            // Exchange mode asks for confirmation and hands the item to DialogClickListener.
            // Otherwise ChangeQuestionEvent is posted directly, with mediaType falling back to 1
            // when no extra was passed.
            if (isExchange) {
                val content = "是否确认切换题目？"
                DialogUtils.createAlertDialog(
                    this,
                    false,
                    "",
                    content,
                    "是",
                    "否",
                    DialogClickListener(8, this, item),
                    DismissDialogListener(20)
                )
            } else {
                val event = ChangeQuestionEvent(16, item.id, locked)
                event.mediaType = mediaType ?: 1
                EventBus.getDefault().post(event)
            }
        }

        // Moves the selection, rebinds the old and new rows, then brings the tapped row to the
        // top.
        adapter.setItemClickDebounced { _, _, position ->
            val lastPosition = adapter.selectedPosition
            adapter.selectedPosition = position
            adapter.lastSelectedPosition = lastPosition
            if (position != lastPosition) {
                if (position > -1) {
                    adapter.notifyItemChanged(position, "ui-update")
                }
                if (adapter.lastSelectedPosition > -1) {
                    adapter.notifyItemChanged(adapter.lastSelectedPosition, "ui-update")
                }
            }
            val layoutManager = this.layoutManager ?: return@setItemClickDebounced
            val recyclerView = this.recyclerView ?: return@setItemClickDebounced
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            val isInWindow = first <= position && position <= last
            // Off-screen rows are jumped to. Visible rows are smooth-scrolled by their top offset:
            // with first visible 3 and tapped 5, child index 2 is used and scrolled by its top.
            if (!isInWindow) {
                recyclerView.scrollToPosition(position)
            } else {
                val child = recyclerView.getChildAt(position - first)
                recyclerView.smoothScrollBy(0, child?.top ?: 0)
            }
        }
    }

    private val adapter = ListAdapter()

    /**
     * Tracks one selected position; lastSelectedPosition keeps the previous one so both rows can
     * be rebound.
     */
    private class ListAdapter : BaseQuickAdapter<QuestionCreateData, BaseViewHolder>(R.layout.item_island_question_create) {

        private var showTags = true
        var selectedPosition: Int = -1
        var lastSelectedPosition = -1

        // Clears the selection because old positions no longer match the new data.
        fun replaceQuestions(data: List<QuestionCreateData>?, showTags: Boolean) {
            this.selectedPosition = -1
            this.lastSelectedPosition = -1
            this.showTags = showTags
            super.setNewData(data)
        }

        override fun convert(helper: BaseViewHolder, item: QuestionCreateData) {
            helper.setText(R.id.title, item.title)

            val descView = helper.getView<TextView>(R.id.desc)

            // The first setGone is overridden below, so the label ends up visible only when
            // item.tagId resolves to a known tag.
            if (showTags) {
                helper.setGone(R.id.tagView, true)

                val tag = IslandTagManager.findById(item.tagId)
                helper.setText(R.id.tagView, tag?.name)
                helper.setGone(R.id.tagView, tag != null)
            } else {
                helper.setGone(R.id.tagView, false)
            }

            // The last argument tells the card whether this row is the selected one.
            CardViewHelper.setCardText(descView, helper.getView(R.id.content_rl), item.question, selectedPosition == helper.adapterPosition)
            CardViewHelper.bindCardState(item.card, helper.getView(R.id.content_rl),
                helper.getView(R.id.desc), 0, TagBackgroundSetter(helper))
        }

        // An empty payload list does a full bind. A "ui-update" payload redoes only the card text,
        // and any other payload leaves the row unchanged.
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: List<Any>) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
            } else {
                // Partial rebind: only the selection state of the card changes
                if ("ui-update" == payloads.getOrNull(0)) {
                    val item = getItem(position) ?: return
                    val descView = holder.getView<TextView>(R.id.desc)
                    CardViewHelper.setCardText(descView, holder.getView(R.id.content_rl), item.question, selectedPosition == holder.adapterPosition)
                }
            }
        }
    }
}
