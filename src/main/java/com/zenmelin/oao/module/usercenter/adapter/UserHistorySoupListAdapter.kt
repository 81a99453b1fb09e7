/*
 * Shows a user's played-soup history in two layouts, type 0 and type 1, grouped by day. convert
 * compares each row's timestamp with the previous row and with the current time. A row from today
 * always shows its clock time. An older row shows a date label only when it is the first row of
 * its day. setTimeLabel picks the label text, and isSameDay is the shared day test.
 */
package com.zenmelin.oao.module.usercenter.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.story.widgets.MixtureTextView
import com.zenmelin.oao.util.GlideImageUtils
import app.data.HistorySoup
import app.format.getDisplayName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class UserHistorySoupListAdapter : BaseMultiItemQuickAdapter<HistorySoup, BaseViewHolder>(null) {

    init {
        addItemType(0, R.layout.item_user_history_soup_list)
        addItemType(1, R.layout.item_user_history_soup_list_pay)
    }

    /**
     * Compares now with the row's time. A timestamp of 0 shows the "before" label. The same day
     * shows ·HH:mm. The immediately preceding day of the same year shows "yesterday". Otherwise
     * the label is ·MM-dd within the year, or ·yyyy-MM-dd across years.
     */
    fun setTimeLabel(timeNow: Calendar, timeLast: Calendar, view: TextView, hs: HistorySoup) {
        // Checked first, so a zero timestamp never reaches the calendar comparisons.
        if (hs.ts == 0L) {
            view.text = "·以前"
            return
        }
        if (isSameDay(timeNow, timeLast)) {
            val ts = hs.ts
            val sd = SimpleDateFormat("·HH:mm", Locale.getDefault())
            view.text = sd.format(Date(ts))
        } else {
            val ts = hs.ts
            val yearNow = timeNow.get(Calendar.YEAR)
            val yearLast = timeLast.get(Calendar.YEAR)
            val eraNow = timeNow.get(Calendar.ERA)
            val eraLast = timeLast.get(Calendar.ERA)
            val eraDay = eraNow == eraLast
            val eraYear = yearNow == yearLast
            // The "yesterday" test uses the day-of-year difference, so it never spans a year
            // boundary. For example, with now on Jan 1 and the item on Dec 31, the years differ
            // and the label falls through to ·yyyy-MM-dd.
            val t = timeNow.get(Calendar.DAY_OF_YEAR) - timeLast.get(Calendar.DAY_OF_YEAR) == 1
            if (eraDay && eraYear && t) {
                view.text = "·昨天"
            } else {
                if (yearLast == yearNow) {
                    val sd = SimpleDateFormat("·MM-dd", Locale.getDefault())
                    view.text = sd.format(Date(ts))
                } else {
                    val sd = SimpleDateFormat("·yyyy-MM-dd", Locale.getDefault())
                    view.text = sd.format(Date(ts))
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: HistorySoup) {
        holder.setText(R.id.titleView, item.script.title)
        val scDesc = item.script.question
        // An scType of 1 binds the question through MixtureTextView with the script's avatar and
        // urlCount. A null question becomes an empty string there.
        if (item.script.scType == 1) {//图文
            val textView = holder.getView<MixtureTextView>(R.id.questionView)
            textView.bindContent(item.script.avatar, scDesc ?: "", item.script.urlCount)
        } else {
            holder.setText(R.id.questionView, scDesc)
        }
        val avatarIv = holder.getView<ImageView>(R.id.avatarView)
        GlideImageUtils.loadImage(avatarIv.context, item.script.owner?.avatar, avatarIv)
        holder.setText(R.id.nameView, item.script.owner?.getDisplayName())
        val tv = holder.getView<TextView>(R.id.timeView)
        // This is the item one position earlier. It is null for the first row, which therefore
        // always shows a label.
        val oItem = getItem(holder.adapterPosition - 1)
        val now = Calendar.getInstance(Locale.getDefault())
        now.timeInMillis = AppController.get().systemCurrentTime
        val current = Calendar.getInstance(Locale.getDefault())
        current.timeInMillis = item.ts
        //判断是否是同一天
        if (oItem == null) {
            setTimeLabel(now, current, tv, item)
            tv.setVisibleIf(true)
        } else {
            val older = Calendar.getInstance(Locale.getDefault())
            older.timeInMillis = oItem.ts
            val sameDay = isSameDay(current, older)
            // The label is hidden only when this row shares its day with the row above and that
            // day is not today. As a result, today's rows each keep their HH:mm.
            if (sameDay && !isSameDay(now, current)) {
                tv.setVisibleIf(false)
            } else {
                setTimeLabel(now, current, tv, item)
                tv.setVisibleIf(true)
            }
        }
        holder.addOnClickListener(R.id.avatarView)
    }

    /**
     * Era, year and day-of-year must all match. Each value is read in its calendar's own zone, the
     * default time zone for the calendars built in convert.
     */
    fun isSameDay(one: Calendar, other: Calendar): Boolean {
        return one.get(Calendar.ERA) == other.get(Calendar.ERA) && one.get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
                one.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
    }
}
