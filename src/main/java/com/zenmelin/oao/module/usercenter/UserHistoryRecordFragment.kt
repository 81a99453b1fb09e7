/*
 * Shows the user's game history as a paged list whose rows carry a title, a time label and a grid
 * of player avatars. The base list fragment loads pages through createRequest and binds rows via
 * HistoryRecordAdapter. Each row shows or hides its time label by comparing its day with the row
 * above and with today. Avatar views pass between rows through one pool shared by the whole
 * adapter.
 */
package com.zenmelin.oao.module.usercenter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import app.avatar.applyAvatarFrame
import app.base.BaseListFragment
import app.base2.DisposableHolder
import app.base2.LifecycleView
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import app.data.HistoryRecordData
import app.dialog2.RecordPageMapper
import app.format.getProfileDisplayName
import app.net.ApiClient
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.home.model.ChatOne
import com.zenmelin.oao.widget.UICircleAvatarView
import com.zenmelin.wolf.common.protocol.Defined
import com.torreria.uix.UIFixedSizeGridLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class UserHistoryRecordFragment :
    BaseListFragment<
        HistoryRecordData,
        BaseQuickAdapter<HistoryRecordData, BaseViewHolder>,
        LifecycleView
    >() {

    companion object {}

    override fun initViews(view: View) {
        super.initViews(view)
        // Text the list shows when no records are loaded.
        recyclerView?.setEmptyText("当前没有游戏记录哦~")
    }

    override fun getPageName(): String = "UserHistoryRecordFragment"

    override fun createPresenter(): LifecycleView = DisposableHolder()

    override fun createAdapter() = HistoryRecordAdapter()

    // Passes the paging cursor and page number to the history endpoint, then runs each reply
    // through a RecordPageMapper built with the same cursor.
    override fun createRequest(page: Int, next: String?) = ApiClient.getApiService()
        .fetchHistoryGameRecord(next, page)
        .flatMap(RecordPageMapper<Any, Any>(next))

    override fun onItemsLoaded(items: List<HistoryRecordData>) {
        super.onItemsLoaded(items)
        // Pull-to-refresh is turned off again on every load, including later pages.
        this.refreshLayout?.setEnableRefresh(false)
    }

    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(mContext)

    class HistoryRecordAdapter :
        BaseQuickAdapter<HistoryRecordData, BaseViewHolder>(R.layout.item_user_history_record) {

        // Spare avatar item views shared across rows; it holds at most 10, and views released
        // while it is full are dropped.
        private val avatarViewPool: androidx.core.util.Pools.SimplePool<View> = androidx.core.util.Pools.SimplePool(10)

        override fun convert(holder: BaseViewHolder, item: HistoryRecordData) {
            // 设置时间
            val position = holder.adapterPosition
            val timeView = holder.getView<TextView>(R.id.timeView)
            // For the first row position - 1 is -1, where getItem gives null, so the first row
            // always shows its time label.
            val lastRecord = getItem(position - 1)
            val nowCalendar = Calendar.getInstance(Locale.getDefault())
            nowCalendar.timeInMillis = AppController.get().systemCurrentTime
            val currentCalendar = Calendar.getInstance(Locale.getDefault())
            currentCalendar.timeInMillis = item.ts
            if (lastRecord == null) {
                setTimeText(nowCalendar, currentCalendar, timeView, item)
                timeView.setVisibleIf(true)
            } else {
                val lastCalendar = Calendar.getInstance(Locale.getDefault())
                lastCalendar.timeInMillis = lastRecord.ts
                // The label is hidden only when this record shares a day with the row above and
                // that day is not today, so today's records each show their own HH:mm. E.g. two
                // records from three days ago: the upper shows its date, the lower none.
                if (isSameDay(currentCalendar, lastCalendar) && !isSameDay(nowCalendar, currentCalendar)) {
                    timeView.setVisibleIf(false)
                } else {
                    setTimeText(nowCalendar, currentCalendar, timeView, item)
                    timeView.setVisibleIf(true)
                }
            }

            // 剧本名
            holder.setText(R.id.titleView, "《${item.title}》")

            // 参与玩家
            val avatarLayout = holder.getView<UIFixedSizeGridLayout>(R.id.avatarLayout)
            val childCount = avatarLayout.childCount
            if (childCount > 0) {
                // Children are copied first, because removing views while walking the live child
                // sequence would shift indices and skip some.
                val children = avatarLayout.children.toMutableList()
                repeat(childCount) {
                    val view = children[it]
                    // Each old avatar view goes back into the pool before leaving the layout, so
                    // the loop below can reuse it.
                    avatarViewPool.release(view)
                    avatarLayout.removeView(view)
                }
            }
            item.users?.forEach { user ->
                val itemView =
                    avatarViewPool.acquire() ?: LayoutInflater.from(mContext)
                        .inflate(R.layout.item_user_history_record_avatar, avatarLayout, false)
                val avatarView = itemView.findViewById<UICircleAvatarView>(R.id.avatarView)
                val nameView = itemView.findViewById<TextView>(R.id.nameView)
                val homerFlagView = itemView.findViewById<ImageView>(R.id.homer_flag)
                val avatar = user.avatar
                avatarView.applyAvatarFrame(avatar, user.headWear)
                nameView.text = user.getProfileDisplayName()
                homerFlagView.setVisibleIf(user.userStatus == Defined.LiveUserStatus.OWNER)
                avatarLayout.addView(itemView)
                // Tapping an avatar opens that player's profile, with clicks debounced by 100 ms.
                itemView.setClickDebouncedDelay(100L) {
                    UserDetailLauncher.openFromContext(mContext, ChatOne(user.avatar, user.name, user.uid))
                }
            }
        }

        // Picks the label by rules tried in order: zero timestamp, same day as now, yesterday,
        // same year, then full date.
        private fun setTimeText(
            nowCalendar: Calendar,
            currentCalendar: Calendar,
            timeView: TextView,
            item: HistoryRecordData
        ) {
            val timestamp = item.ts
            // A timestamp of 0 gets a fixed label instead of being formatted as a date.
            if (timestamp == 0L) {
                timeView.text = "·以前"
            } else if (isSameDay(nowCalendar, currentCalendar)) {
                timeView.text = SimpleDateFormat("·HH:mm", Locale.getDefault())
                    .format(Date(timestamp))
            } else if (nowCalendar.get(Calendar.ERA) == currentCalendar.get(Calendar.ERA) &&
                nowCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) &&
                nowCalendar.get(Calendar.DAY_OF_YEAR) -
                currentCalendar.get(Calendar.DAY_OF_YEAR) == 1
            ) {
                timeView.text = "·昨天"
            } else if (nowCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)) {
                timeView.text = SimpleDateFormat("·MM-dd", Locale.getDefault())
                    .format(Date(timestamp))
            } else {
                timeView.text = SimpleDateFormat("·yyyy-MM-dd", Locale.getDefault())
                    .format(Date(timestamp))
            }
        }

        // Two instants fall on one day when era, year and day of year all match.
        private fun isSameDay(calendar1: Calendar, calendar2: Calendar): Boolean =
            calendar1.get(Calendar.ERA) == calendar2.get(Calendar.ERA) &&
                    calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                    calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
    }
}
