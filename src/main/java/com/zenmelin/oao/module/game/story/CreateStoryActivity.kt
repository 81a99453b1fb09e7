/*
 * Hosts a screen for picking a story, which then creates a room, a self-use room or a swap of the
 * story in the current room, depending on the launch extras. initData reads the extras and binds
 * the views. initView and setCreateListener fill five rows of filter tags. The select*Filter
 * methods keep one highlighted child and one index per row, and applyFilters turns those indexes
 * into a FilterData and reloads CreateStoryListFragment. The buttons read the adapter's
 * selectedPosition and then either post a ChangeQuestionEvent, confirm a swap through a dialog, or
 * run a blacklist check whose disposable is released in releaseResources.
 */
package com.zenmelin.oao.module.game.story

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.StoryListResponse
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ResultCache
import com.zenmelin.oao.manager.SessionManager
import com.zenmelin.oao.manager.TagManager
import com.zenmelin.oao.module.usercenter.search.SoupSearchActivity
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.wolf.common.communication.netty.NettyFacade
import com.zenmelin.wolf.common.protocol.Oao
import com.torreria.uix.UIRoundTextView
import app.analytics.UmengAnalytics
import app.base2.LifecycleView
import app.event2.BalanceNotEnoughEvent
import app.event2.ChangeQuestionEvent
import app.event2.StoryChangeSuccessEvent
import app.event2.StoryPublishSuccessEvent
import app.game.story3.ScriptPurchaseHelper
import app.net.ApiClient
import app.net.DialogDismissListener
import app.payment.recharge.ChargeBottomSheet
import app.story.CreateStoryCheckHandler
import app.story.CreateStoryDialogListener
import app.story.CreateStoryFilterClick
import app.story.CreateStoryLoadErrorHandler
import app.story.CreateStoryOptionClick
import app.story.CreateStoryTabClick
import app.story.CreateStoryTagClick
import app.story.CreateStoryItemClick
import app.story.RoomManager
import app.story.view.CreateStoryView
import app.story.view.StoryQueryPresenter
import app.game.story.StoryCreatePresenter
import app.model4.FilterData
import app.util2.NetworkUtils
import app.util2.ToastUtil
import app.ui.ViewTintHelper
import com.zenmelin.oao.ktx.dpToPx
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateStoryActivity : TitleBarMVPActivity<LifecycleView>(), CreateStoryView {

    /**
     * Tag lists delivered to setCreateListener: sortTags fill sortLayout and typeTags fill
     * typeLayout.
     */
    data class InitData(val sortTags: List<TagManager.Tag>, val typeTags: List<TagManager.Tag>)

    companion object {
        /**
         * Always puts all four extras, so an activity launched here never sees a null mediaType in
         * initData.
         */
        fun start(context: Context, exchange: Boolean = false, mediaType: Int = 1, locked: Boolean = false, subType: Oao.OaoSubType = Oao.OaoSubType.OAO_SUB_TYPE_COMMON) {
            val intent = Intent(context, CreateStoryActivity::class.java)
            intent.putExtra("exchange", exchange)
            intent.putExtra("mediaType", mediaType)
            intent.putExtra("locked", locked)
            intent.putExtra("oaoSubType", subType)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_create_story_room

    override fun isChatPage(): Boolean {
        return true
    }

    var exchangeMode = false
    var mediaType: Int? = null
    var locked = false
    /**
     * Must run before initView, which uses the lateinit layouts assigned here; reaching them
     * earlier throws UninitializedPropertyAccessException.
     */
    override fun initData() {
        exchangeMode = intent.getBooleanExtra("exchange", false)
        locked = intent.getBooleanExtra("locked", false)
        // mediaType stays null only when the intent was built without start(); later reads fall
        // back to 1 where a number is needed.
        mediaType = if (intent.hasExtra("mediaType")) {
            intent.getIntExtra("mediaType", 1)
        } else {
            null
        }
        // Falls back to OAO_SUB_TYPE_COMMON when the extra is missing or is not an Oao.OaoSubType.
        val serializableExtra = intent.getSerializableExtra("oaoSubType")
        subType = if (serializableExtra is Oao.OaoSubType) serializableExtra else Oao.OaoSubType.OAO_SUB_TYPE_COMMON

        // Created before any click handler can add a subscription, so the disposables?.add call in
        // the self-room handler finds a container.
        disposables = CompositeDisposable()

        createRoomButton = findViewById(R.id.create_room)
        createRoomV2Button = findViewById(R.id.create_room_v2)
        selfRoomButton = findViewById(R.id.self_room)
        sortLayout = findViewById(R.id.filterSortLayout)
        historyLayout = findViewById(R.id.filterHistoryLayout)
        typeLayout = findViewById(R.id.filterTypeLayout)
        hardFilterLayout = findViewById(R.id.filterHardLayout)
        payTypeFilterLayout = findViewById(R.id.filterPayTypeLayout)
        payTypeLayout = findViewById(R.id.payTypeLayout)
        hardLayout = findViewById(R.id.hardLayout)
        moreView = findViewById(R.id.moreView)
        lockView = findViewById(R.id.lockView)
        // Applies the collapsed state (moreExpanded is false), so the difficulty and pay-type rows
        // start hidden.
        refreshMoreFilters()

        // In exchange mode only the v2 button stays visible, and its click goes through
        // showChangeStoryV2Dialog instead of posting a ChangeQuestionEvent.
        if (exchangeMode) {
            createRoomButton.text = "换汤"
            createRoomV2Button.text = "换汤"
            createRoomButton.visibility = View.GONE
            selfRoomButton.visibility = View.GONE
            createRoomV2Button.visibility = View.VISIBLE
        } else {
            createRoomButton.text = "创建房间"
        }

        // For example, mediaType 1 with OAO_SUB_TYPE_COMMON shows the button, while a null
        // mediaType or the MATCH subtype hides it.
        selfRoomButton.setVisibleIf(mediaType == 1 && subType != Oao.OaoSubType.OAO_SUB_TYPE_MATCH)

        // The lock toggle exists only for MATCH rooms being created, and its value is later sent
        // in ChangeQuestionEvent and passed to SoupSearchActivity.
        if (subType == Oao.OaoSubType.OAO_SUB_TYPE_MATCH && !exchangeMode) {
            lockView.visibility = View.VISIBLE
            lockView.setImageResource(if (locked) R.drawable.ui_icon_suo_guan else R.drawable.ui_icon_suo_kai)

            lockView.setDelayClickListener {
                if (locked) {
                    // The toast is picked from the state before the flip below, so it describes
                    // the new state.
                    showToast("已取消密码房设置")
                } else {
                    showToast("已设置房间为密码房")
                }
                locked = !locked
                lockView.setImageResource(if (locked) R.drawable.ui_icon_suo_guan else R.drawable.ui_icon_suo_kai)
            }
        } else {
            lockView.visibility = View.GONE
        }
    }

    /**
     * Disposing first cancels a pending blacklist request so its handlers are not called after
     * release.
     */
    override fun releaseResources() {
        disposables?.dispose()
        super.releaseResources()
    }

    override fun createPresenter(): LifecycleView? {
        return StoryCreatePresenter(this)
    }

    /**
     * Can be called again with new tags; it rebuilds both rows and finishes with applyFilters,
     * which reloads the list.
     */
    override fun setCreateListener(data: InitData) {
        sortTags = data.sortTags
        // Keep the previous sort selection if it is still in range
        val selectIndex = if (sortIndex >= 0) {
            // For example, a previous sortIndex of 4 with only 3 new tags falls back to 0, and a
            // previous 2 is kept.
            if ((sortTags?.size ?: 0) <= sortIndex) 0 else sortIndex
        } else {
            0
        }
        // Reset so selectSortFilter neither returns early on an equal index nor clears the
        // highlight on a child that removeAllViews already dropped.
        sortIndex = -1
        sortLayout.removeAllViews()
        sortTags?.forEachIndexed { index, tag ->
            val view = createTagView(tag)
            view.setDelayClickListener(CreateStoryTagClick(this, tag, index))
            sortLayout.addView(view)
        }
        selectSortFilter(selectIndex)

        typeTags = data.typeTags
        typeLayout.removeAllViews()
        typeTags?.forEachIndexed { index, tag ->
            val view = createTagView(tag)
            view.setDelayClickListener(CreateStoryItemClick(this, index))
            typeLayout.addView(view)
        }
        // typeIndex is not reset here, so if it is already 0 this call returns false and the new
        // child 0 is not highlighted.
        selectTypeFilter(0)
        applyFilters()
    }

    lateinit var createRoomButton: TextView
    lateinit var createRoomV2Button: TextView
    lateinit var selfRoomButton: TextView
    var listFragment: CreateStoryListFragment? = null
    lateinit var sortLayout: ViewGroup
    lateinit var historyLayout: ViewGroup
    lateinit var typeLayout: ViewGroup
    lateinit var hardFilterLayout: ViewGroup
    lateinit var payTypeFilterLayout: ViewGroup
    lateinit var payTypeLayout: ViewGroup
    lateinit var hardLayout: ViewGroup
    var moreExpanded: Boolean = false
    lateinit var moreView: TextView
    lateinit var lockView: ImageView
    var sortTags: List<TagManager.Tag>? = null
    var sortIndex: Int = -1
    var typeTags: List<TagManager.Tag>? = null
    var historyIndex: Int = -1
    var typeIndex: Int = -1
    var hardIndex = -1
    var payTypeIndex = -1
    var subType: Oao.OaoSubType = Oao.OaoSubType.OAO_SUB_TYPE_COMMON

    var disposables: CompositeDisposable? = null

    /**
     * Every row uses this tag view, unselected by default (white text, no background), so each
     * select*Filter method only swaps the color and the background.
     */
    fun createTagView(tag: TagManager.Tag): UIRoundTextView {
        val view = UIRoundTextView(this)
        view.setPadding(9.dpToPx(), 7.dpToPx(), 9.dpToPx(), 7.dpToPx())
        view.text = tag.name
        view.minWidth = 53.dpToPx()
        view.gravity = Gravity.CENTER
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        view.setTextColor(Color.WHITE)
        return view
    }

    /**
     * Returns true only when the highlight moved, and false for the same index or an index past
     * the last child. The previous child is found by the old index, so the row must not be rebuilt
     * between calls without resetting the index.
     */
    fun selectHistoryFilter(index: Int): Boolean {
        if (historyIndex == index) {
            return false
        }
        if (index < historyLayout.childCount) {
            val tag = historyLayout.getChildAt(index) as TextView
            tag.isSelected = true
            tag.setTextColor(0xff40d26d.toInt())
            tag.setBackgroundResource(R.drawable.bg_round_button_black_stroke)
            if (historyIndex != -1) {
                val lastTag = historyLayout.getChildAt(historyIndex) as TextView
                lastTag.isSelected = false
                lastTag.setTextColor(Color.WHITE)
                lastTag.background = null
            }
            historyIndex = index
            return true
        }
        return false
    }

    /**
     * Built once on first access and then reused, like historyTags and hardTags; the row contents
     * stay fixed for the activity's lifetime.
     */
    val payTypeTags: List<TagManager.Tag> by lazy(PriceTagsProvider)

    /**
     * Same rules as selectHistoryFilter, applied to hardFilterLayout and hardIndex.
     */
    fun selectHardFilter(index: Int): Boolean {

        if (hardIndex == index) return false
        if (index < hardFilterLayout.childCount) {
            val tag = hardFilterLayout.getChildAt(index) as TextView
            tag.isSelected = true
            tag.setTextColor(0xff40d26d.toInt())
            tag.setBackgroundResource(R.drawable.bg_round_button_black_stroke)

            if (hardIndex != -1) {
                val lastTag = hardFilterLayout.getChildAt(hardIndex) as TextView
                lastTag.isSelected = false
                lastTag.setTextColor(Color.WHITE)
                lastTag.background = null
            }
            hardIndex = index

            return true
        }

        return false
    }

    fun selectPayTypeFilter(index: Int): Boolean {
        if (payTypeIndex == index) {
            return false
        }
        if (index < payTypeFilterLayout.childCount) {
            val tag = payTypeFilterLayout.getChildAt(index) as TextView
            tag.isSelected = true
            tag.setTextColor(0xff40d26d.toInt())
            tag.setBackgroundResource(R.drawable.bg_round_button_black_stroke)

            if (payTypeIndex != -1) {
                val lastTag = payTypeFilterLayout.getChildAt(payTypeIndex) as TextView
                lastTag.isSelected = false
                lastTag.setTextColor(Color.WHITE)
                lastTag.background = null
            }
            payTypeIndex = index

            return true
        }

        return false
    }

    /**
     * Same rules as selectHistoryFilter. setCreateListener resets sortIndex to -1 before calling
     * it on a rebuilt row.
     */
    fun selectSortFilter(index: Int): Boolean {
        if (sortIndex == index) {
            return false
        }
        if (index < sortLayout.childCount) {
            val tag = sortLayout.getChildAt(index) as TextView
            tag.isSelected = true
            tag.setTextColor(0xff40d26d.toInt())
            tag.setBackgroundResource(R.drawable.bg_round_button_black_stroke)

            if (sortIndex != -1) {
                val lastTag = sortLayout.getChildAt(sortIndex) as TextView
                lastTag.isSelected = false
                lastTag.setTextColor(Color.WHITE)
                lastTag.background = null
            }
            sortIndex = index

            return true
        }

        return false
    }

    /**
     * Same rules as selectHistoryFilter, applied to typeLayout and typeIndex.
     */
    fun selectTypeFilter(index: Int): Boolean {
        if (typeIndex == index) {
            return false
        }
        if (index < typeLayout.childCount) {
            val tag = typeLayout.getChildAt(index) as TextView
            tag.isSelected = true
            tag.setTextColor(0xff40d26d.toInt())
            tag.setBackgroundResource(R.drawable.bg_round_button_black_stroke)

            if (typeIndex != -1) {
                val lastTag = typeLayout.getChildAt(typeIndex) as TextView
                lastTag.isSelected = false
                lastTag.setTextColor(Color.WHITE)
                lastTag.background = null
            }
            typeIndex = index

            return true
        }

        return false
    }

    val historyTags: List<TagManager.Tag> by lazy(PlayedTagsProvider)
    val hardTags: List<TagManager.Tag> by lazy(DifficultyTagsProvider)

    override fun initView() {
        // After the activity is recreated, the fragment manager restores the fragment under the
        // "list" tag, so it is reused and a second copy is not added over it.
        val fragment = supportFragmentManager.findFragmentByTag("list")
        if (fragment != null && fragment is CreateStoryListFragment) {
            listFragment = fragment
        } else {
            listFragment = CreateStoryListFragment()
            with(supportFragmentManager.beginTransaction()) {
                add(R.id.contentView, listFragment!!, "list")
                commit()
            }
        }

        // Unlike sort and type, these three rows come from the lazy lists and are built only here,
        // each with index 0 selected.
        historyLayout.removeAllViews()

        historyTags.forEachIndexed { index, tag ->
            val view = createTagView(tag)
            view.setDelayClickListener(CreateStoryOptionClick(this,index))
            historyLayout.addView(view)
        }

        selectHistoryFilter(0)

        hardFilterLayout.removeAllViews()

        hardTags.forEachIndexed { index, tag ->
            val view = createTagView(tag)
            view.setDelayClickListener(CreateStoryTabClick(this,index))
            hardFilterLayout.addView(view)
        }
        selectHardFilter(0)

        payTypeFilterLayout.removeAllViews()
        payTypeTags.forEachIndexed { index, tag ->
            val view = createTagView(tag)
            view.setDelayClickListener(CreateStoryFilterClick(this,index))
            payTypeFilterLayout.addView(view)
        }
        selectPayTypeFilter(0)

        // The sort and type rows fill only when setCreateListener receives an InitData.
        SessionManager.refreshData()
        (getPresenter() as StoryQueryPresenter?)?.refreshList()

    }

    /**
     * An index of -1 makes getOrNull return null, so a row with no selection adds no condition to
     * the FilterData.
     */
    fun applyFilters() {
        val sort = sortTags?.getOrNull(sortIndex)
        val type = historyTags.getOrNull(historyIndex)
        val tab = typeTags?.getOrNull(typeIndex)
        val hard = hardTags.getOrNull(hardIndex)
        val payType = payTypeTags.getOrNull(payTypeIndex)

        listFragment?.apply {
            val filterData = FilterData(sort, type, tab , hard , payType)
            // Without an adapter nothing happens, not even the reload.
            if (adapter != null) {
                filter = filterData
                // Sort tags with id "1", "3" or "5" turn on the praise display, and any other id
                // or a null sort turns it off.
                if (filterData.sort?.id == "1" || filterData.sort?.id == "3" || filterData.sort?.id == "5") {
                    (adapter as CreateStoryListFragment.ListAdapter?)?.isPraiseVisible = true
                } else {
                    (adapter as CreateStoryListFragment.ListAdapter?)?.isPraiseVisible = false
                }
                (adapter as CreateStoryListFragment.ListAdapter).isUseEmpty(false)
                recyclerView?.setEmptyImage(R.drawable.ui_picture_wuxiansuo)
                recyclerView?.setEmptyText("未找到符合条件的题目，请更换筛选条件")
                (adapter as CreateStoryListFragment.ListAdapter).setNewData(null)
                scrollToTop()
                // The data is cleared and the list scrolled to the top before reload, so rows from
                // the old filter are not left on screen.
                reload()
            }
        }
    }

    override fun initListener() {
        titleBar?.setEndPrimaryViewClickListener {
            // Passes the current mode, media type, subtype and lock state, so a search result can
            // carry on the same flow.
            SoupSearchActivity.start(this,exchangeMode, mediaType, subType, locked , true)
        }

        createRoomButton.setDelayClickListener {
            // A selectedPosition below 0 means no story is chosen, and storyInfo becomes null.
            val storyInfo = listFragment?.takeIf {
                val position = (it.adapter as CreateStoryListFragment.ListAdapter).selectedPosition
                position >= 0
            }?.run {
                val position = (adapter as CreateStoryListFragment.ListAdapter).selectedPosition
                (adapter as CreateStoryListFragment.ListAdapter).getItem(position)
            }

            // Three outcomes: nothing chosen shows a toast, exchange mode asks for confirmation
            // with listener mode 0, and otherwise a ChangeQuestionEvent is posted.
            if (storyInfo == null) {
                ToastUtil.showToastIfReady("请先选择汤面~")
            } else if (exchangeMode) {
                DialogUtils.createAlertDialog(this, false, "",
                    "是否确认切换新汤？", "是",
                    "否", CreateStoryDialogListener(this, storyInfo, 0), DialogDismissListener(26))
            } else {
                val event = ChangeQuestionEvent(15, storyInfo.id, locked)
                // A null mediaType is sent as 1.
                event.mediaType = mediaType ?: 1
                event.subType = subType.number
                EventBus.getDefault().post(event)
            }
        }

        createRoomV2Button.setDelayClickListener {
            val storyInfo = listFragment?.takeIf {
                val position = (it.adapter as CreateStoryListFragment.ListAdapter).selectedPosition
                position >= 0
            }?.run {
                val position = (adapter as CreateStoryListFragment.ListAdapter).selectedPosition
                (adapter as CreateStoryListFragment.ListAdapter).getItem(position)
            }

            // The v2 button runs the same selection check but always goes to the swap dialog,
            // whatever exchangeMode holds.
            if (storyInfo == null) {
                ToastUtil.showToastIfReady("请先选择汤面~")
                return@setDelayClickListener
            }
            showChangeStoryV2Dialog(storyInfo)
        }

        // Blocked in exchange mode. Otherwise a loading dialog shows until CreateStoryCheckHandler
        // or CreateStoryLoadErrorHandler handles the result.
        selfRoomButton.setDelayClickListener {
            if (exchangeMode) {
                ToastUtil.showToastWithDuration(0,"正在换汤，无法创建自用房~")
            } else {
                showLoadingDialog("获取数据中",true)
                // Runs on the io scheduler and delivers on the main thread, so both handlers can
                // touch views.
                val disposable = ResultCache.requestWithCache(ApiClient.getApiService().getIsInSystemBlack(), 0, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        CreateStoryCheckHandler(this),
                        CreateStoryLoadErrorHandler(this)
                    )
                // Added so releaseResources can cancel the request if the activity goes away
                // first.
                disposables?.add(disposable)
            }
        }

        // Toggles the flag and lets refreshMoreFilters redraw the two extra rows and the label and
        // arrow.
        moreView.setDelayClickListener {
            moreExpanded = !moreExpanded
            refreshMoreFilters()
        }
    }

    /**
     * Drives both the difficulty and pay-type rows from the one moreExpanded flag.
     */
    fun refreshMoreFilters() {
        hardLayout.setVisibleIf(moreExpanded)
        payTypeLayout.setVisibleIf(moreExpanded)
        moreView.text = if (moreExpanded) "收起" else "更多筛选项"
        ViewTintHelper.setEndDrawable(moreView,
            if (moreExpanded) R.drawable.icon_shangla else R.drawable.icon_xiala, true)
    }

    /**
     * Uses listener mode 1 and dismiss id 27, against mode 0 and id 26 for the first button's
     * exchange dialog.
     */
    private fun showChangeStoryV2Dialog(storyInfo: StoryListResponse) {
        DialogUtils.createAlertDialog(currentActivity, false, "",
            "是否确认切换新汤？", "是",
            "否", CreateStoryDialogListener(this, storyInfo, 1), DialogDismissListener(27))
    }

    /**
     * With no network it only shows a toast and returns, so ScriptPurchaseHelper is left
     * unchanged.
     */
    fun changeScript(response: StoryListResponse) {
        if (!NetworkUtils.isNetworkAvailable(AppController.getContext())) {
            showNoNetworkToast()
            return
        }
        // Targets the room in RoomManager.roomNo. response.id is widened with toLong, so it must
        // be an Int or another numeric type.
        val action = Oao.COaoAction.newBuilder().apply {
            roomNo = RoomManager.roomNo
            actionType = Oao.OaoActionType.OAO_ACTION_CHANGE_SCRIPT
            scriptId = response.id.toLong()
        }.build()
        // The pending story and action are stored in ScriptPurchaseHelper before the send, so they
        // are already set when the send starts.
        ScriptPurchaseHelper.purchased = true
        ScriptPurchaseHelper.pendingStoryId = response.id
        ScriptPurchaseHelper.pendingAction = action
        // Subscribes with no handlers, so this method neither waits for nor looks at the result.
        NettyFacade.sendForResult(action).subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Timing is paired with onResume and skipped in exchange mode, so only the room-creation flow
     * is measured.
     */
    override fun onPause() {
        super.onPause()
        if (!exchangeMode) {
            UmengAnalytics.onPageEnd(this, "choose_script_stay_time")
        }
    }

    override fun onResume() {
        super.onResume()
        if (!exchangeMode) {
            UmengAnalytics.onPageStart(this, "choose_script_stay_time")
        }
    }

    /**
     * 监听创建汤面成功后事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryPublishEvent(event: StoryPublishSuccessEvent) {
    }

    /**
     * A successful story change closes this picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryPublishEvent(event: StoryChangeSuccessEvent) {
        finish()
    }

    /**
     * Each event shows a new ChargeBottomSheet under the same fragment tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBalanceNotEnoughEvent(event: BalanceNotEnoughEvent) {
        val sheet = ChargeBottomSheet()
        sheet.show(supportFragmentManager, "charge_bottom_story_detail")
    }
}
