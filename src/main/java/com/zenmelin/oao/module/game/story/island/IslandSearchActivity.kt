/*
 * Shows a searchable, paged list of questions, lets the user select one, and then starts a room,
 * switches the current question or posts a question-change event. The presenter returns each page
 * through onSearchResult, which either replaces or appends the list depending on the page counter.
 * It advances that counter only after a successful result. The adapter keeps a single selected row
 * and redraws just the card text of changed rows through a "ui-update" payload. The create button
 * reads that selection, and the activity closes itself when a StoryChangeSuccessEvent arrives.
 */
package com.zenmelin.oao.module.game.story.island

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RoomNavigator
import app.chat.ui.DialogClickListener
import app.event.DispatchListener
import app.event2.ChangeQuestionEvent
import app.event2.StoryChangeSuccessEvent
import app.handlers.EditorActionHandler
import app.island.SearchData
import app.island.SimpleQuestion
import app.island2.StartGameManager
import app.island3.IslandMainPresenter
import app.island3.IslandSearchView
import app.story.DismissDialogListener
import app.util2.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.ktx.setChildClickDebounced
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setItemClickDebounced
import com.zenmelin.oao.manager.SessionManager
import com.zenmelin.oao.module.game.story.island.helper.IslandTagManager
import com.zenmelin.oao.util.CardViewHelper
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.wolf.common.protocol.Defined
import messages.MessageUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import search.SearchHighlighter

class IslandSearchActivity : TitleBarMVPActivity<IslandMainPresenter>(), IslandSearchView {
    companion object {
        private const val EXTRA_EXCHANGE = "exchange"
        private const val EXTRA_JUST_SEARCH = "justSearch"
        private const val EXTRA_LOCKED = "locked"
        private const val EXTRA_MEDIA_TYPE = "mediaType"
    }

    /**
     * Stays null until initData looks it up in the layout.
     */
    var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var createButton: TextView? = null
    /**
     * Comes from the title bar rather than the content layout, so it is null if the title bar has
     * no title view.
     */
    var searchInput: EditText? = null
    private var cancelButton: View? = null

    /**
     * Sets the create button label and whether a confirmation dialog guards the question switch.
     */
    private var isExchange = false
    private var isLocked = false
    /**
     * Stays null when the extra is absent; null sends the user to the mode selector, and any value
     * instead posts a ChangeQuestionEvent.
     */
    private var mediaType: Int? = null

    val adapter = SearchAdapter()
    /**
     * Starts at 1 and rises by one after each successful result; page 1 replaces the list and
     * later pages append to it.
     */
    var page = 1
    /**
     * A page with fewer items than this counts as the last page.
     */
    val pageSize = 10

    var keyword: String = ""

    class SearchAdapter : BaseQuickAdapter<SimpleQuestion, BaseViewHolder>(R.layout.item_island_question_search_list) {
        /**
         * -1 means no row is selected.
         */
        var selectedPosition = -1
        var previousPosition = -1
        var highlightKeywords: List<String>? = null

        /**
         * Every list replacement must go through here, since it resets the selection and stores
         * the highlight keywords before handing the list to the base adapter's setNewData.
         */
        fun setData(questions: ArrayList<SimpleQuestion>?, keywords: List<String>?) {
            selectedPosition = -1
            previousPosition = -1
            highlightKeywords = keywords
            super.setNewData(questions)
        }

        /**
         * Throws so that callers cannot bypass setData and leave a stale selection or stale
         * keywords.
         */
        override fun setNewData(data: MutableList<SimpleQuestion>?) {
            throw IllegalStateException("不允许调用！！！")
        }

        override fun convert(helper: BaseViewHolder, item: SimpleQuestion) {
            val textView = helper.getView<TextView>(R.id.text)
            // Highlighting applies only when the keyword list is non-empty; with no keywords the
            // plain title is shown.
            val isEmptyKeyword = highlightKeywords.isNullOrEmpty()
            val title = item.title
            if (isEmptyKeyword) textView.text = title
            else textView.text = title?.let { SearchHighlighter.highlight(it, highlightKeywords ?: emptyList()) }
            // 设置标签
            val tag = IslandTagManager.findById(item.tagId)
            helper.setText(R.id.tagView, tag?.name)
            // The tag view shows only when the tag id resolves to a known tag.
            helper.setGone(R.id.tagView, tag != null)
            // 设置题目
            val question = helper.getView<TextView>(R.id.text1)
            CardViewHelper.setCardText(question, helper.itemView, item.question, selectedPosition == helper.adapterPosition)
            CardViewHelper.bindCardState(item.bgId, helper.itemView, question, 0, TagBackgroundSetter(helper))
        }

        /**
         * A "ui-update" payload rebinds only the card text for the new selection state, and other
         * non-empty payloads do nothing; an empty payload list falls back to a full bind.
         */
        override fun onBindViewHolder(helper: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isEmpty()) {
                onBindViewHolder(helper, position)
            } else {
                if ("ui-update" == payloads.getOrNull(0)) {
                    val item = getItem(position) ?: return
                    val question = helper.getView<TextView>(R.id.text1)
                    CardViewHelper.setCardText(question, helper.itemView, item.question, selectedPosition == helper.adapterPosition)
                }
            }
        }
    }

    override fun isChatPage(): Boolean {
        return true
    }

    override fun initData() {
        recyclerView = findViewById(R.id.recyclerView)
        createButton = findViewById(R.id.btn_create)
        searchInput = titleBar?.titleView?.findViewById(R.id.inputView)
        cancelButton = titleBar?.titleView?.findViewById(R.id.btn_cancel)
        // The label reflects isExchange only if onIntentReceived has already set it.
        createButton?.text = if (isExchange) "换题" else "创建房间"
        searchInput?.hint = "输入搜索你想主持的题目"
    }

    override fun onIntentReceived(intent: Intent?, bundle: Bundle?) {
        // An explicit exchange extra wins; without it, exchange mode follows
        // SessionManager.isActive().
        isExchange = intent?.takeIf { it.hasExtra(EXTRA_EXCHANGE) }?.let { it.getBooleanExtra(EXTRA_EXCHANGE, false) }
            ?: SessionManager.isActive()
        intent?.getBooleanExtra(EXTRA_JUST_SEARCH, false)
        // Becomes null when the extra is missing; the default of 1 applies only when the extra
        // exists but cannot be read as an int.
        mediaType = intent?.takeIf { it.hasExtra(EXTRA_MEDIA_TYPE) }?.getIntExtra(EXTRA_MEDIA_TYPE, 1)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_island_question_search
    }

    override fun createPresenter(): IslandMainPresenter {
        return IslandMainPresenter(ilv = this)
    }

    /**
     * For example, page 1 returning 10 items fills the list, keeps load-more open and moves to
     * page 2. Page 2 returning 4 items appends them and ends load-more. A null item list also ends
     * it.
     */
    override fun onSearchResult(status: Boolean, questions: SearchData?, message: String) {
        if (status) {
            val searchedQuestions: ArrayList<SimpleQuestion>? = questions?.items?.let { ArrayList(it) }
            if (page == 1) {
                // The empty view is switched on only here, because initView turns it off to keep
                // it hidden before the first search.
                adapter.isUseEmpty(true)
                // The highlight keywords come from the queries in the response, not from the typed
                // text.
                adapter.setData(searchedQuestions, questions?.queries)
                adapter.loadMoreComplete()
            } else {
                adapter.addData(searchedQuestions ?: emptyList())
            }
            adapter.loadMoreComplete()
            if (searchedQuestions == null || searchedQuestions.size < pageSize) {
                adapter.loadMoreEnd()
            }
            page++
        } else {
            showToast(message)
            // A failed first page clears the list so the empty view shows. A failed later page
            // marks load-more failed, and the page counter stays put, so a retry asks for the same
            // page.
            if (page == 1) {
                adapter.isUseEmpty(true)
                adapter.setData(null, null)
            } else {
                adapter.loadMoreFail()
            }
        }
    }

    override fun onBackPressed() {
        // A visible start-game selector is closed first, and the back press stops there.
        if (StartGameManager.hideIfShowing()) return
        super.onBackPressed()
    }

    override fun onPause() {
        searchInput?.let { KeyboardUtils.hideKeyboardFor(this, it) }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        searchInput?.let { KeyboardUtils.showKeyboard(this, it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryChangeSuccessEvent(event: StoryChangeSuccessEvent) {
        finish()
    }

    override fun initView() {
        // Read straight from the activity's intent rather than in onIntentReceived.
        isLocked = intent?.getBooleanExtra(EXTRA_LOCKED, false) ?: false
        recyclerView?.let {
            it.adapter = adapter
            layoutManager = LinearLayoutManager(this)
            it.layoutManager = layoutManager
        }
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null, false)
        emptyView.findViewById<TextView>(R.id.textView).text = "没有找到该题目哦~"
        adapter.setEmptyView(emptyView)
        adapter.isUseEmpty(false)
        adapter.setEnableLoadMore(true)
        // Load-more is turned off when the results do not fill the screen.
        adapter.disableLoadMoreIfNotFullPage(recyclerView)
    }

    override fun initListener() {
        cancelButton?.setClickDebouncedDelay(350L) {
            finish()
            overridePendingTransition(R.anim.anim_none, R.anim.activity_slide_bottom_out)
        }

        // For example, with row 2 selected, tapping row 5 refreshes rows 5 and 2 with the payload.
        // Tapping the selected row again refreshes nothing.
        adapter.setItemClickDebounced { _, _, position ->
            // Remember the old selection and refresh both rows
            val previous = adapter.selectedPosition
            adapter.selectedPosition = position
            adapter.previousPosition = previous
            if (position != previous) {
                if (position > -1) {
                    adapter.notifyItemChanged(position, "ui-update")
                }
                if (adapter.previousPosition > -1) {
                    adapter.notifyItemChanged(adapter.previousPosition, "ui-update")
                }
            }
            // A row inside the visible range is scrolled to directly. Otherwise the list scrolls
            // by the top of the child at the offset from the first visible row, or by 0 when no
            // such child exists.
            layoutManager?.let { layoutManager ->
                recyclerView?.let { recyclerView ->
                    val firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    val lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    if (position in firstCompletelyVisibleItemPosition..lastCompletelyVisibleItemPosition) {
                        recyclerView.scrollToPosition(position)
                    } else {
                        val top = recyclerView.getChildAt(position - firstCompletelyVisibleItemPosition)?.top ?: 0
                        recyclerView.scrollBy(0, top)
                    }
                }
            }
        }

        adapter.setChildClickDebounced { _, view, position ->
            when (view.id) {
                // Creates a room straight from the row's button, passing null when the question id
                // is not a valid integer.
                R.id.usingView -> adapter.getItem(position)?.let { item ->
                    RoomNavigator.createRoom(Defined.GameType.HGD, item.id.toIntOrNull())
                }
            }
        }

        createButton?.setClickDebouncedDelay(350L) {
            // With no selection the position is -1 and the adapter returns null, so the user is
            // asked to choose a question.
            val selectedItem = this.adapter.getItem(adapter.selectedPosition)
            when {
                selectedItem == null -> showToast("请选择题目")
                // Does nothing while MessageUtils reports busy.
                MessageUtils.isBusy() -> {}
                // Switching questions in an active session asks for confirmation first, and the
                // dialog listener carries the selected item.
                isExchange && SessionManager.isActive() -> DialogUtils.createAlertDialog(
                    currentActivity,
                    false,
                    "",
                    "是否确认切换题目？",
                    "是",
                    "否",
                    DialogClickListener(10, this, selectedItem),
                    DismissDialogListener(24)
                )
                else -> {
                    val questionId = selectedItem.id
                    // Without a media type the island mode selector opens; with one, a change
                    // event carries the question id, the locked flag and the media type.
                    if (mediaType == null) {
                        StartGameManager.showIslandModeSelector(this, "islandSearchList", questionId)
                    } else {
                        EventBus.getDefault().post(ChangeQuestionEvent(16, questionId, isLocked).apply {
                            this.mediaType = this@IslandSearchActivity.mediaType ?: 1
                        })
                    }
                }
            }
        }

        // Editor actions and load-more requests are handled by objects that hold this activity,
        // each created with its own numeric code.
        searchInput?.setOnEditorActionListener(EditorActionHandler(this, 4))
        adapter.setOnLoadMoreListener(DispatchListener(this, 20), recyclerView)
    }
}
