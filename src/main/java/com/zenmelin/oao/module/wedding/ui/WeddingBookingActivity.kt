/*
 * Shows a two-week wedding booking calendar and a list of time slots, and books the chosen date
 * and slot. initData binds the views and writes the month header, and initView passes the current
 * time to the presenter's showTime. When showChurchList succeeds, it builds this week's and next
 * week's grids from one list of per-day "fully booked" flags and marks today as selectedDate.
 * showChurchRanks fills the slot list kept in bookingTimes, which the title-bar button reads to
 * open a confirm dialog. A successful showChurchInfo opens CreateWeddingInviteCardActivity with
 * the returned code.
 */
package com.zenmelin.oao.module.wedding.ui

import ui.adapter.DateItemAdapter
import ui.adapter.WeekItemAdapter
import android.content.Intent
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.module.wedding.adapter.WeddingBookingTimeListAdapter
import com.zenmelin.oao.module.wedding.data.BookingTimeInfo
import com.zenmelin.oao.util.DialogUtils
import app.wedding.view.ChurchView
import app.wedding.view.LoversPropView
import app.chat.ui.DialogClickListener
import kotlin.jvm.internal.Ref
import app.wedding2.WeddingBookingItemClickListener
import app.calendar.DateItem
import app.base2.LifecycleView
import oao.request.callback.WeddingPresenter
import app.listener.CallbackRouter
import app.util2.DateFormatUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 婚礼预约页面
 */
class WeddingBookingActivity : TitleBarMVPActivity<LifecycleView>(), ChurchView {

    /**
     * Action codes handed to CallbackRouter for time-slot clicks and to DialogClickListener for
     * the confirm dialog.
     */
    companion object {
        private const val CLICK_TIME_ITEM = 6
        private const val CLICK_OK = 20
    }

    /**
     * Sunday comes first, matching Calendar.DAY_OF_WEEK, where Sunday is 1, so a date's grid
     * column is DAY_OF_WEEK - 1.
     */
    private val weekDays = "日,一,二,三,四,五,六".split(",")
    private var dayText: TextView? = null
    private var weekGrid: GridView? = null
    private var dateGrid1: GridView? = null // 上方本周
    private var dateGrid2: GridView? = null // 下方下周
    /**
     * These hold the items behind the two date grids and are kept so clearSelection can reset
     * them; they stay null until showChurchList succeeds.
     */
    var gridOneItems: List<DateItem>? = null
    var gridTwoItems: List<DateItem>? = null
    var gridOneAdapter: DateItemAdapter? = null // 本周
    var gridTwoAdapter: DateItemAdapter? = null // 下周
    /**
     * 默认选中日
     */
    var selectedDate: String? = null

    /**
     * 预约时间
     */
    private var bookingTimeRv: RecyclerView? = null
    /**
     * The confirm button scans this list, so until showChurchRanks succeeds it is empty and the
     * button only shows the "choose a time" toast.
     */
    private var bookingTimes: List<BookingTimeInfo> = mutableListOf()
    private var timeListAdapter: WeddingBookingTimeListAdapter? = null

    /**
     * The loading dialog is dismissed and the message toasted in every case; navigation happens
     * only when status is true and code is non-null, and the code is passed on as the weddingId
     * extra.
     */
    override fun showChurchInfo(code: String?, message: String?, status: Boolean) {
        dismissLoading()
        showToast(message)
        if (status && code != null) {
            val intent = Intent(this, CreateWeddingInviteCardActivity::class.java)
            intent.putExtra("weddingId", code)
            startActivity(intent)
        }
    }

    override fun showChurchList(
        msg: String?,
        status: Boolean,
        list: List<Boolean>?
    ) {
        // Index 0 of list is today and each later index is one more day; true means fully booked
        // ("订满"). Both grids read from this same list.
        if (status && list != null) {
            // 显示星期
            WeekItemAdapter(this).let {
                it.addAll(weekDays)
                weekGrid?.adapter = it
            }

            val adapterOne = DateItemAdapter(this)
            // Both weeks are computed from the current time, so next week's grid starts on the
            // Sunday right after this week's Saturday.
            val itemsOne = calendarOne(AppController.get().getSystemCurrentTime(), list)
            adapterOne.addAll(itemsOne)
            gridOneItems = itemsOne
            dateGrid1?.adapter = adapterOne
            gridOneAdapter = adapterOne
            val adapterTwo = DateItemAdapter(this)
            val itemsTwo = calendarTwo(AppController.get().getSystemCurrentTime(), list)
            adapterTwo.addAll(itemsTwo)
            gridTwoItems = itemsTwo
            dateGrid2?.adapter = adapterTwo
            gridTwoAdapter = adapterTwo

            // The second argument, 0 or 1, tells the shared listener type which grid was tapped.
            dateGrid1?.onItemClickListener = WeddingBookingItemClickListener(this, 0)
            dateGrid2?.onItemClickListener = WeddingBookingItemClickListener(this, 1)
            // Today is the default choice, which matches the item calendarOne marks as selected.
            selectedDate = DateFormatUtils.format(AppController.get().getSystemCurrentTime(), "yyyy-MM-dd")
            (getPresenter() as LoversPropView?)?.showLoversError(selectedDate)
        } else {
            showToast(msg)
        }
    }

    override fun showChurchRanks(success: Boolean, list: List<BookingTimeInfo>?) {
        if (success && list != null) {
            bookingTimes = list
            timeListAdapter?.replaceData(list)
            // The child-click listener is attached again, tagged CLICK_TIME_ITEM, on every
            // successful refresh.
            timeListAdapter?.setOnItemChildClickListener(CallbackRouter(this, CLICK_TIME_ITEM))
        }
    }

    override fun initData() {
        dayText = findViewById<TextView>(R.id.day_text)
        weekGrid = findViewById<GridView>(R.id.week_grid)
        dateGrid1 = findViewById<GridView>(R.id.date_grid1)
        dateGrid2 = findViewById<GridView>(R.id.date_grid2)
        bookingTimeRv = findViewById<RecyclerView>(R.id.booking_time_rv)
        findViewById<TextView>(R.id.booking_tips)

        dayText?.text = SimpleDateFormat("yyyy年MM月", Locale.getDefault())
            .format(Date(AppController.get().getSystemCurrentTime()))
        bookingTimeRv?.layoutManager = LinearLayoutManager(currentActivity)
        timeListAdapter = WeddingBookingTimeListAdapter()
        bookingTimeRv?.adapter = timeListAdapter
    }

    /**
     * Marks every date in both weeks as unselected and redraws both grids; before showChurchList
     * succeeds, the lists are null and nothing happens.
     */
    fun clearSelection() {
        gridOneItems?.forEach {
            it.selected = false
        }
        gridTwoItems?.forEach {
            it.selected = false
        }
        gridOneAdapter?.notifyDataSetChanged()
        gridTwoAdapter?.notifyDataSetChanged()
    }

    /**
     * Builds the current week from Sunday to Saturday, always 7 items. For a Wednesday
     * (DAY_OF_WEEK 4), beforeDay is 3 and afterDay is 3: Sun, Mon and Tue are past days with no
     * status, Wed is today, and Thu, Fri and Sat read weekly[1..3].
     */
    private fun calendarOne(timeMillis: Long, weekly: List<Boolean>): MutableList<DateItem> {
        val result = mutableListOf<DateItem>()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        val day = calendar.get(Calendar.DAY_OF_WEEK)
        val beforeDay = day - 1 // 当前日之前的天数
        val afterDay = 7 - day // 当前日之后的天数
        // 当前日之前的天数
        for (i in 0 until beforeDay) {
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            DateItem().let {
                it.day = calendar.get(Calendar.DAY_OF_MONTH)
                it.status = "" // 日期之前不可点
                it.selected = false
                it.date = DateFormatUtils.format(calendar.timeInMillis, "yyyy-MM-dd")
                result.add(it)
            }
        }
        // The loop walked backwards from today, so reversing puts Sunday first.
        result.reverse()
        // 当前日
        calendar.add(Calendar.DAY_OF_MONTH, beforeDay)
        DateItem().let {
            it.day = calendar.get(Calendar.DAY_OF_MONTH)
            // Today reads weekly[0]. An empty list leaves it as "今天", and it is still clickable
            // and selected.
            it.status = if (weekly.size >= 1 && weekly[0]) "订满" else "今天"
            it.clickable = true
            it.selected = true // 默认选中
            it.date = DateFormatUtils.format(calendar.timeInMillis, "yyyy-MM-dd")
            result.add(it)
        }
        // 当前日之后的天数
        for (i in 0 until afterDay) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            DateItem().let {
                it.day = calendar.get(Calendar.DAY_OF_MONTH)
                // The i-th day after today maps to weekly[i + 1]. The check weekly.size - 1 > i
                // keeps that index in range; a day outside the list is shown blank and cannot be
                // tapped.
                if (weekly.size - 1 > i) {
                    it.status = if (weekly[i + 1]) "订满" else "可预订"
                    it.clickable = true
                } else {
                    it.status = "" // 预留不可点
                    it.clickable = false
                }
                it.selected = false
                it.date = DateFormatUtils.format(calendar.timeInMillis, "yyyy-MM-dd")
                result.add(it)
            }
        }
        return result
    }

    /**
     * Builds next week from Sunday to Saturday. For a Wednesday, beforeDay is 3, so the calendar
     * moves to Saturday and the loop yields Sunday to Saturday. If weekly has 7 entries, only i 0
     * to 2 (Sun to Tue) pass the range check and the rest are reserved.
     */
    private fun calendarTwo(timeMillis: Long, weekly: List<Boolean>): MutableList<DateItem> {
        val result = mutableListOf<DateItem>()
        val today = timeMillis
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = today
        // Sunday (1) gives 6 and Saturday (7) gives 0, so the calendar always lands on this week's
        // Saturday.
        val beforeDay = 7 - calendar.get(Calendar.DAY_OF_WEEK) // 到本周六的天数
        calendar.add(Calendar.DAY_OF_MONTH, beforeDay)
        for (i in 0 until 7) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            DateItem().let {
                it.day = calendar.get(Calendar.DAY_OF_MONTH)
                // This day is today + beforeDay + 1 + i, so its entry is weekly[i + beforeDay + 1];
                // the check keeps the index inside weekly.
                if (weekly.size - beforeDay - 1 > i) {
                    it.status = if (weekly[i + beforeDay + 1]) "订满" else "可预订"
                    it.clickable = true
                } else {
                    it.status = "" // 预留不可点
                    it.clickable = false
                }
                it.selected = false
                it.date = DateFormatUtils.format(calendar.timeInMillis, "yyyy-MM-dd")
                result.add(it)
            }
        }
        return result
    }

    override fun initView() {
        (getPresenter() as LoversPropView?)?.showTime(AppController.get().getSystemCurrentTime())
    }

    override fun initListener() {
        titleBar?.setEndPrimaryViewClickListener {
            // The ObjectRef holder carries the chosen slot into DialogClickListener.
            val itemData = Ref.ObjectRef<BookingTimeInfo?>()
            var hasItemData = false
            // Every slot is scanned without stopping, so when several have available set, the last
            // one is the one booked.
            bookingTimes.forEach {
                if (it.available) {
                    itemData.element = it
                    hasItemData = true
                }
            }
            if (!hasItemData) {
                showToast("请选择相应的婚礼时间~")
            } else {
                // The dialog text combines selectedDate with the slot's startTime and warns that
                // the booking cannot be changed after confirming.
                val tips = "您要预约" + selectedDate + " " + itemData.element?.startTime + "的婚礼，确认后不可更改"
                DialogUtils.createConfirmDialog(
                    currentActivity,
                    null,
                    tips,
                    DialogClickListener(CLICK_OK, this, itemData)
                )
            }
        }
    }

    override fun releaseResources() {
        super.releaseResources()
    }

    override fun getLayoutId(): Int = R.layout.activity_wedding_booking

    /**
     * This activity is passed to the presenter as both view and inviteView.
     */
    override fun createPresenter(): LifecycleView = WeddingPresenter(view = this, inviteView = this)

}
