/*
 * Runs the couple check-in screen for one nest: today's shared task, a calendar of past check-ins,
 * a streak label and a list of streak rewards. Lifecycle hooks bind views, read `nestId` and ask
 * the presenter for data. Results come back through the `show*` callbacks, which store `taskInfo`
 * and `calendarInfo`. User actions such as refreshing the task, filling in missed days or claiming
 * rewards open confirm dialogs whose listeners run the request. Calendar months are cached in
 * `calendarInfoCache` by their month string, and successful loot clears that cache so the shown
 * month is fetched again.
 */
package com.zenmelin.oao.module.relationship.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.avatar.MetaDataManager
import app.avatar.loadImage
import app.bag.UserBagManager
import app.calendar.CalendarDate
import app.chat.ui.DialogClickListener
import app.relationship.LoversCheckCalendarListener
import app.relationship.LoversCheckDialogListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.haibin.calendarview.CalendarView
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.CheckCalendar
import com.zenmelin.oao.http.result.GuardTargetValue
import com.zenmelin.oao.http.result.LoversResp
import com.zenmelin.oao.http.result.NestCheckCalendarInfo
import com.zenmelin.oao.http.result.NestCheckInfo
import com.zenmelin.oao.http.result.NestCheckReward
import com.zenmelin.oao.http.result.NestCheckTaskInfo
import com.zenmelin.oao.http.result.NestCheckTaskRefreshInfo
import com.zenmelin.oao.http.result.RelationshipBrief
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.UserCoupleResult
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.module.store.data.PropPreviewInfo
import com.zenmelin.oao.module.store.dialog.CommonGoodsDetailDialog
import com.zenmelin.oao.module.wedding.data.WeddingInviteDetailResult
import com.zenmelin.oao.util.DialogUtils
import com.zenmelin.oao.util.ResourceUtil
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.setDelayClickListener
import com.zenmelin.oao.widget.UICircleAvatarView
import com.torreria.uix.UIRoundTextView
import com.zenmelin.oao.AppController
import app.couple.LoversPresenter
import app.store.model.toPropPreviewInfo
import app.listener.CallbackRouter
import app.model5.RelationListData
import app.base2.LifecycleView
import app.room.view.PropShopView
import app.room.view.RelationshipView
import app.server.ServerUrls
import app.store.PropUtils
import app.util.AppUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * Implements `RelationshipView`, so many callbacks are left empty here. Only task, refresh,
 * calendar, loot, loot-list and nest-check results change the screen.
 */
class LoversCheckActivity : TitleBarMVPActivity<LifecycleView>(), RelationshipView {

    companion object {
        @JvmStatic
        fun showMakeUpDialog(activity: LoversCheckActivity, clickedDate: String?) {
            // If `calendarInfo` has not loaded yet, the count and the price both fall back to 0.
            // The fill-all branch then shows the toast instead of a dialog.
            val leftMakeUpCount = activity.calendarInfo?.needComplement ?: 0
            val price = activity.calendarInfo?.complementCost ?: 0
            if (clickedDate == null) {
                // 一键补签
                if (leftMakeUpCount > 0) {
                    // The message is the total cost followed directly by the day count. For
                    // example, 3 days at a cost of 20 gives "60" followed by "3". The listener is
                    // built with code 0. The task refresh dialog uses code 1.
                    DialogUtils.createConfirmDialog(activity, "", "${leftMakeUpCount * price}${activity.calendarInfo?.needComplement}", LoversCheckDialogListener(activity, 0))
                } else {
                    activity.showToast("暂无可补签天数")
                }
            } else {
                // 单个补签
                DialogUtils.createConfirmDialog(activity, "", "" + price + "海龟币补签1天", DialogClickListener(16, activity, clickedDate))
            }
        }
    }

    /**
     * Holds the streak reward rows. `showNestCheck` fills it, and `showLootList` updates it in
     * place.
     */
    private val rewardAdapter = ListAdapter()
    private var calendarNextView: View? = null
    private var calendarView: CalendarView? = null

    /**
     * Read from the "nestId" intent extra in `onIntentReceived`. It is passed to every presenter
     * request and to `loadCalendarData`.
     */
    var nestId: String? = null

    // 签到数据的对应日历上的数据
    private val infoCalendar = GregorianCalendar().apply {
        // Starts at the current time. `showCheckCalendar` later moves it to the calendar's start
        // date, which becomes the lower bound of the calendar range and decides when the back
        // arrow hides.
        timeInMillis = AppController.get().getSystemCurrentTime()
    }
    // 系统日期的日历上的数据
    private val todayCalendar = GregorianCalendar().apply {
        // Refreshed to the current time on each calendar result. It is the upper bound of the
        // range and decides when the next arrow hides.
        timeInMillis = AppController.get().getSystemCurrentTime()
    }
    /**
     * `selectedYear` and `selectedMonth` track the month shown in the header. The month is 1-based
     * because `Calendar.MONTH` counts from 0, so March becomes 3.
     */
    var selectedYear = todayCalendar.get(Calendar.YEAR)
    /**
     * Together with the year it forms the key used to reload after loot. For example, year 2024
     * and month 11 give "202411".
     */
    var selectedMonth = todayCalendar.get(Calendar.MONTH) + 1

    // 今日打卡任务信息
    private var taskInfo: NestCheckTaskInfo? = null

    // 打卡日历数据
    private var calendarInfo: NestCheckCalendarInfo? = null

    // 日历数据缓存
    private val calendarInfoCache = LinkedHashMap<String, NestCheckCalendarInfo>()

    // 打卡日历数据不用每次都进行初始化
    private var calendarInitialized = false

    private var clockInLabelView: TextView? = null
    private var clockInRecyclerView: RecyclerView? = null
    private var refreshTaskView: View? = null
    private var progressHeartView: ImageView? = null
    private var oneKeyView: View? = null
    private var leftLineHeartView: ImageView? = null
    private var rightLineHeartView: ImageView? = null
    private var leftAvatarView: UICircleAvatarView? = null
    private var rightAvatarView: UICircleAvatarView? = null
    private var leftStatusView: TextView? = null
    private var rightStatusView: TextView? = null
    private var taskContentView: TextView? = null
    var yearMonthView: TextView? = null
    private var calendarBackView: View? = null

    override fun initData() {
        // These views are looked up once here and kept as nullable fields. All later access goes
        // through `?.` calls.
        clockInLabelView = findViewById(R.id.clockInLabelTextView)
        clockInRecyclerView = findViewById(R.id.clockInRecyclerView)
        oneKeyView = findViewById(R.id.oneKeyView)
        refreshTaskView = findViewById(R.id.refreshTaskView)
        leftLineHeartView = findViewById(R.id.leftLineHeartView)
        rightLineHeartView = findViewById(R.id.rightLineHeartView)
        leftAvatarView = findViewById(R.id.leftAvatarView)
        rightAvatarView = findViewById(R.id.rightAvatarView)
        leftStatusView = findViewById(R.id.leftStatusView)
        rightStatusView = findViewById(R.id.rightStatusView)
        taskContentView = findViewById(R.id.taskContentView)
        yearMonthView = findViewById(R.id.yearMonthView)
        calendarBackView = findViewById(R.id.calendarBackView)
        calendarNextView = findViewById(R.id.calendarNextView)
        calendarView = findViewById(R.id.calendarView)
        progressHeartView = findViewById(R.id.progressHeartBackView)

        // The adapter must be attached before `showNestCheck` calls `setNewData` on it.
        clockInRecyclerView?.adapter = rewardAdapter

        // Fills the streak label with 0 until the server sends the real count.
        showStreakDays(0)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_lovers_check
    }

    override fun createPresenter(): LifecycleView {
        return LoversPresenter(this)
    }

    override fun onIntentReceived(intent: Intent?, saveState: Bundle?) {
        // Stays null when the extra is missing. `loadCalendarData` then never uses the cache and
        // always calls the presenter.
        nestId = intent?.getStringExtra("nestId")
    }

    override fun initView() {
        (getPresenter() as PropShopView?)?.showMessage(nestId)
        (getPresenter() as PropShopView?)?.showToast4(nestId)
        // `yearMonth` is null here, so this first load always goes to the presenter rather than
        // the cache.
        loadCalendarData(nestId, null)
        // 记录最近一次进入打卡页的时间
        val systemCurrentTime = AppController.get().getSystemCurrentTime()
        val editor = ProfileStorageUtil.prefs.prefs.edit()
        editor.putLong("last_join_nest_check_time", systemCurrentTime)
        // `commit` writes the timestamp synchronously before the method continues.
        editor.commit()
        // The header starts at the current month, because both selected fields come from
        // `todayCalendar`.
        yearMonthView?.text = "$selectedYear$selectedMonth"
    }

    @SuppressLint("")
    override fun initListener() {
        // Reward taps go through the router with code 17.
        rewardAdapter.setOnItemClickListener(CallbackRouter(this, 17))
        refreshTaskView?.setDelayClickListener {
            // Taps are ignored until `showTaskInfo` has stored task data.
            val taskInfo = this.taskInfo ?: return@setDelayClickListener
            // When no refreshes are left, a toast replaces the confirm dialog. The dialog text
            // includes the refresh cost and the remaining refresh count.
            if (taskInfo.refreshTimes > 0) {
                val message = AppUtils.stringWithTwoInts(
                        "", taskInfo.refreshCost,
                        "", taskInfo.refreshTimes,
                        ""
                )
                DialogUtils.createConfirmDialog(this, "", message, LoversCheckDialogListener(this, 1))
            } else {
                showToast("今日已不可刷新")
            }
        }
        calendarView?.setOnMonthChangeListener(LoversCheckCalendarListener(this))
        calendarBackView?.setDelayClickListener {
            // The arrows only scroll the calendar. The month and year listeners, together with
            // `onCalendarSelect`, handle the reload and header updates.
            calendarView?.scrollToPre()
        }
        calendarNextView?.setDelayClickListener {
            calendarView?.scrollToNext()
        }
        oneKeyView?.setDelayClickListener {
            showMakeUpDialog(this, null)
        }
        calendarView?.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            @SuppressLint("SimpleDateFormat")
            override fun onCalendarSelect(date: CalendarDate, isClick: Boolean) {
                selectedYear = date.year
                selectedMonth = date.month
                yearMonthView?.text = "${selectedYear}${selectedMonth}"
                // This is true when the selected month is the month of the calendar start date.
                // The back arrow hides then, because `setRange` allows nothing earlier.
                val isInfoDate = infoCalendar.get(Calendar.YEAR) == selectedYear && infoCalendar.get(Calendar.MONTH) + 1 == selectedMonth
                // This is true when the selected month is the current month. The next arrow hides
                // then, because the range ends today.
                val isToday = todayCalendar.get(Calendar.YEAR) == selectedYear && todayCalendar.get(Calendar.MONTH) + 1 == selectedMonth
                calendarBackView?.setVisibleIf(!isInfoDate)
                calendarNextView?.setVisibleIf(!isToday)
                // The check-in record is the first payload that `showCheckCalendar` attached to
                // the date. It is null for dates that had no server entry.
                val checkCalendar = date.entries?.getOrNull(0)?.data as? CheckCalendar

                // 点击日期时弹出补签确认
                if (isClick) {
                    // A fill-in dialog opens only for a real tap on a disabled date. That date
                    // must have no record or a `missionFinish` value other than 2. For example,
                    // tapping 5 March 2024 passes "2024-03-05".
                    if (!date.enabled) {
                        if (checkCalendar == null || checkCalendar.missionFinish != 2) {
                            showMakeUpDialog(this@LoversCheckActivity, SimpleDateFormat("yyyy-MM-dd").format(Date(date.toCalendar().timeInMillis)))
                        }
                    }
                }
            }

            override fun onCalendarOutOfRange() {
            }
        })
        calendarView?.setOnYearChangeListener(LoversCheckCalendarListener(this))
        titleBar?.setEndPrimaryViewClickListener {
            // The help page opens as a web page, with its address built from the agent base URL.
            val helpUrl = ServerUrls.buildAgentUrl("help/text?s=qldk")
            SimpleWebActivity.start(this, "", helpUrl)
        }
    }

    fun showStreakDays(days: Int?) {
        // Builds the label as three spans: text at size 20, the day count at size 25 in yellow,
        // then text at size 20 again.
        val utils = SpanUtils.with(clockInLabelView)
        utils.append("")
        utils.setFontSize(20, true)
        utils.append(days.toString())
        utils.setFontSize(25, true)
        utils.setForegroundColor(ResourceUtil.getColor(R.color.yellow_155))
        utils.append("")
        utils.setFontSize(20, true)
        utils.create()
    }

    override fun showCountResult(success: Boolean, count: Int, message: String?) {
    }

    override fun showNewRecords(records: List<*>?) {
    }

    override fun showRelationList(relationList: List<*>?) {
    }

    override fun showMemberList(message: String?, success: Boolean, list: ArrayList<*>?) {
    }

    override fun showRankResult(rank: Int, roomId: String?, result: Boolean) {
    }

    @SuppressLint("")
    override fun showTaskInfo(success: Boolean, info: NestCheckTaskInfo?, message: String?) {
        // A successful result with null `info` returns without changing any view. A failed result
        // shows the server message.
        if (success) {
            val taskInfo = info ?: return
            // Stored so the refresh button can read `refreshTimes` and `refreshCost`.
            this.taskInfo = taskInfo

            // 更新“关系进度”
            progressHeartView?.setImageResource(
                    if (taskInfo.finish1 && taskInfo.finish2) {
                        R.drawable.icon_clock_in_heart_2
                    } else if (!taskInfo.finish1 && !taskInfo.finish2) {
                        R.drawable.icon_clock_in_heart_3
                    } else {
                        R.drawable.icon_clock_in_heart_1
                    }
            )

            // 更新心心连线颜色
            leftLineHeartView?.setImageResource(
                    if (taskInfo.finish1) {
                        R.drawable.icon_clock_in_line_1
                    } else {
                        R.drawable.icon_clock_in_line_2
                    }
            )
            rightLineHeartView?.setImageResource(
                    if (taskInfo.finish2) {
                        R.drawable.icon_clock_in_line_3
                    } else {
                        R.drawable.icon_clock_in_line_4
                    }
            )

            // 左右头像
            leftAvatarView?.setAvatar(taskInfo.user1?.avatar)
            rightAvatarView?.setAvatar(taskInfo.user2?.avatar)

            // 左右头像状态显示
            leftStatusView?.text = if (taskInfo.finish1) "" else ""
            rightStatusView?.text = if (!taskInfo.finish2) "" else ""

            // 更新今日任务上的数据
            taskContentView?.let {
                AppUtils.setJoinedText("", taskInfo.content, it)
            }
        } else {
            showToast(message)
        }
    }

    override fun showRelationToggle(message: String?, success: Boolean) {
    }

    @SuppressLint("")
    override fun showTaskRefresh(success: Boolean, info: NestCheckTaskRefreshInfo?, message: String?) {
        if (success) {
            // The returned loot is applied to the local bag before the new task text is shown.
            UserBagManager.applyLoot(info?.lootResult)
            // 任务更新
            taskContentView?.let {
                // Only the task text changes. `this.taskInfo` keeps the values from the last
                // `showTaskInfo`.
                AppUtils.setJoinedText("", info?.content, it)
            }
        } else {
            showToast(message)
        }
    }

    @SuppressLint("SimpleDateFormat")
    override fun showCheckCalendar(success: Boolean, info: NestCheckCalendarInfo?, message: String?) {
        if (success) {
            // Null `info` on success returns early and keeps the previous calendar data.
            calendarInfo = info ?: return

            // 更新打卡日历
            calendarInfoCache[info.month ?: ""] = info
            // With no start date, the current time is used, so the range and the back arrow start
            // at this month.
            infoCalendar.timeInMillis = info.startDate ?: AppController.get().getSystemCurrentTime()
            todayCalendar.timeInMillis = AppController.get().getSystemCurrentTime()

            // 格式化后的签到日期
            val dateFormat = SimpleDateFormat("yyyyMM")
            // The month string is read as yyyyMM. For example, "202403" parses to March 2024, and
            // every day in `calendarList` is placed in that month.
            val date = dateFormat.parse(info.month.toString())
            val infoDate = Calendar.getInstance().apply {
                time = date
            }

            // The range is set only on the first result. Later month loads add marks without
            // resetting the range, and they do not move the calendar back to its start.
            if (!calendarInitialized) {
                calendarView?.setRange(
                        infoCalendar.get(Calendar.YEAR), infoCalendar.get(Calendar.MONTH) + 1, infoCalendar.get(Calendar.DATE),
                        todayCalendar.get(Calendar.YEAR), todayCalendar.get(Calendar.MONTH) + 1, todayCalendar.get(Calendar.DATE)
                )
                calendarInitialized = true
            }

            // 打卡日历数据
            val defaultMap = mutableMapOf<String, CalendarDate>()
            info.calendarList?.forEach { checkCalendar ->
                val calendarDate = CalendarDate().apply {
                    year = infoDate.get(Calendar.YEAR)
                    month = infoDate.get(Calendar.MONTH) + 1
                    day = checkCalendar.day
                    entries = mutableListOf(CalendarDate.Payload().apply {
                        data = checkCalendar
                    })
                }
                // Entries are keyed by `CalendarDate.toString()`, so a repeated day in
                // `calendarList` replaces the earlier one.
                defaultMap[calendarDate.toString()] = calendarDate
            }
            // 将打卡数据写入日历并刷新各视图
            calendarView?.addSchemeDate(defaultMap)
        } else {
            showToast(message)
        }
    }

    override fun showLootResult(success: Boolean, loot: ServerLoot?, message: String?) {
        if (success) {
            UserBagManager.applyLoot(loot)

            // Loot may change check-in state, so every cached month is dropped. The reload below
            // then always goes to the presenter.
            calendarInfoCache.clear()
            // Reloads the month shown in the header, not the month of the last result.
            loadCalendarData(nestId, "$selectedYear$selectedMonth")

            (getPresenter() as PropShopView?)?.showMessage(nestId)
            val successMsg = message ?: ""
            showToast(successMsg)
        } else {
            showToast(message)
        }
    }

    override fun showCheckResult(success: Boolean, relationData: RelationListData?, message: String?) {
    }

    override fun showLootList(success: Boolean, list: List<ServerLoot>?, rewardId: String?, pos: Int, message: String?) {
        if (success) {
            UserBagManager.applyLoots(list)

            (rewardAdapter.data.getOrNull(pos) as? NestCheckReward)?.let {
                if (it.rewardId == rewardId) {
                    it.markFetched()
                }
            }
            // Redraws every row, so `convert` shows the new fetch status.
            rewardAdapter.notifyDataSetChanged()

            val previewList = arrayListOf<PropPreviewInfo>()
            list?.mapTo(previewList) {
                it.toPropPreviewInfo()
            }
            // The goods detail dialog opens only when the result holds at least one loot item.
            if (previewList.isNotEmpty()) {
                val dialog = CommonGoodsDetailDialog(this, previewList)
                dialog.showDialog()
            }
        } else {
            showToast(message)
        }
    }

    override fun showRelationBrief(success: Boolean, brief: RelationshipBrief?, message: String?) {
    }

    override fun showNestCheck(success: Boolean, nestCheckInfo: NestCheckInfo?, message: String?) {
        if (success) {
            nestCheckInfo ?: return
            // Sets both the streak label and the reward list from the same result.
            showStreakDays(nestCheckInfo.continuous)
            rewardAdapter.setNewData(nestCheckInfo.continuousRewardList)
        } else {
            showToast(message)
        }
    }

    override fun showExpressData(data: LoversResp.ExpressData?, message: String?) {
    }

    override fun showRingExpress(success: Boolean, props: PropItemsSimple?, data: LoversResp.ExpressRingData?, message: String?) {
    }

    override fun showPropResult(props: PropItemsSimple?, message: String?) {
    }

    override fun showNotice(message: String?, success: Boolean) {
    }

    override fun showLoverStatus(success: Boolean, message: String?) {
    }

    override fun showRankUpdate(rank: Int, roomId: String?, success: Boolean) {
    }

    override fun showGroupInvites(who: String?, remove: Boolean, list: List<*>?) {
    }

    override fun showCoupleList(list: List<*>?) {
    }

    override fun showMicInvites(who: String?, remove: Boolean, list: List<*>?) {
    }

    override fun showCoupleResult(result: UserCoupleResult?, message: String?) {
    }

    override fun showWeddingInvite(success: Boolean, detail: WeddingInviteDetailResult?, message: String?) {
    }

    override fun showGuardTarget(success: Boolean, data: GuardTargetValue?, message: String?) {
    }

    fun loadCalendarData(nestId: String?, yearMonth: String?) {
        // The cache is read only for a non-null month key.
        val calendarInfo = yearMonth?.let { calendarInfoCache[it] }
        // Cached data is used only when `nestId` and `yearMonth` are both non-empty and the month
        // is cached. It then goes through the same `showCheckCalendar` path as a server result,
        // which stores it in the cache again. In every other case the request goes to the
        // presenter.
        if (!nestId.isNullOrEmpty() && !yearMonth.isNullOrEmpty() && calendarInfo != null) {
            // 有缓存时用缓存里的数据
            showCheckCalendar(true, calendarInfo, "")
        } else {
            // 无效的日期和无缓存
            (getPresenter() as PropShopView?)?.showRechargeResult(nestId, yearMonth)
        }
    }

    /**
     * Each row is bound from one `NestCheckReward`: prop icon and name by id, fetch amount,
     * required days, prop amount text and a status badge.
     */
    class ListAdapter : BaseQuickAdapter<NestCheckReward, BaseViewHolder>(R.layout.item_lovers_clock_in_reward) {

        override fun convert(viewHolder: BaseViewHolder, item: NestCheckReward) {
            val propIconView = viewHolder.getView<ImageView>(R.id.propIconView)
            propIconView.loadImage(item.id)

            val propNameView = viewHolder.getView<TextView>(R.id.propNameView)
            propNameView.text = MetaDataManager.getNameById(item.id)

            val copiesView = viewHolder.getView<TextView>(R.id.copiesView)
            copiesView.text = item.fetchAmount.toString()

            val heartTextView = viewHolder.getView<TextView>(R.id.heartTextView)
            heartTextView.text = item.days.toString()

            val propAmountView = viewHolder.getView<TextView>(R.id.propAmountView)
            // The amount text comes from `PropUtils` using the item type and amount.
            propAmountView.text = PropUtils.buildDayText(item.type, item.amount.toString())

            val receiveStatusView = viewHolder.getView<UIRoundTextView>(R.id.receiveStatusVew)
            // Status 0 shows `remindDays` on a `pink_5CA` badge with white text. Status 1 uses a
            // `pink_29F` badge with white text. Status 2 uses a `pink_5CA` badge with `pink_29F`
            // text.
            when (item.fetchStatus) {
                0 -> {
                    receiveStatusView?.text = "${item.remindDays}"
                    receiveStatusView?.setRoundButtonBackgroundColor(ResourceUtil.getColor(R.color.pink_5CA))
                    receiveStatusView?.setTextColor(ResourceUtil.getColor(R.color.white))
                }
                1 -> {
                    receiveStatusView?.text = ""
                    receiveStatusView?.setRoundButtonBackgroundColor(ResourceUtil.getColor(R.color.pink_29F))
                    receiveStatusView?.setTextColor(ResourceUtil.getColor(R.color.white))
                }
                2 -> {
                    receiveStatusView?.text = ""
                    receiveStatusView?.setRoundButtonBackgroundColor(ResourceUtil.getColor(R.color.pink_5CA))
                    receiveStatusView?.setTextColor(ResourceUtil.getColor(R.color.pink_29F))
                }
            }
        }
    }
}
