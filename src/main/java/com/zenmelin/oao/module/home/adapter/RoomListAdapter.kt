/*
 * Binds each room record to a list row, copying the owner, title, online count, question and
 * status icon straight from the record. A tag strip is rebuilt in code on every bind, with the
 * difficulty label from hardTags placed ahead of up to two of the room's own tags. For status 2,
 * fmtStartTime produces an elapsed-minute label from AppController's system time.
 */
package com.zenmelin.oao.module.home.adapter

import com.zenmelin.oao.ktx.dpToPx
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.RoomListResponse
import com.zenmelin.oao.manager.TagManager
import com.zenmelin.oao.util.ClueUtil
import com.zenmelin.oao.util.ImageLoader
import kotlin.math.ceil

class RoomListAdapter : BaseQuickAdapter<RoomListResponse.Room, BaseViewHolder>(R.layout.item_room_list) {

    /**
     * Built on first use, and only the codes "1" to "3" have an entry.
     */
    private val hardTags: Map<String, TagManager.Tag> by lazy {
        mapOf("1" to TagManager.Tag("1", "入门"),
                "2" to TagManager.Tag("2", "普通"),
                "3" to TagManager.Tag("3", "困难"))
    }

    override fun convert(holder: BaseViewHolder, item: RoomListResponse.Room) = bindItem(holder, item)

    protected fun bindItem(helper: BaseViewHolder, item: RoomListResponse.Room) {
        val avatar = helper.getView<ImageView>(R.id.avatar)
        val tagLayout = helper.getView<ViewGroup>(R.id.tagLayout)
        ImageLoader.loadAvatar(mContext, avatar, item.owner.avatar)
        helper.setText(R.id.nick_name, item.owner.nickname)
        helper.setText(R.id.title, item.info.title)
        helper.setText(R.id.online_count, item.onlineCount.toString())
        helper.setText(R.id.question, item.info.question)
        helper.setImageResource(R.id.status, ClueUtil.getStatusIcon(item.status))
        helper.addOnClickListener(R.id.avatar)

        // 只显示2个tag，难度标签放在最前
        val tagsWithHard = item.info.tags?.take(2)?.toMutableList() ?: mutableListOf()
        // A null or empty hardTag, or a code with no map entry, adds nothing, so a row shows
        // between zero and three labels.
        item.info.hardTag.takeIf { !it.isNullOrEmpty() }
                ?.let { hardTags[item.info.hardTag]?.name() }
                ?.also { tagsWithHard.add(0, it) }

        // Rows are recycled, so the old tag views must be cleared here or they would pile up
        // across binds.
        tagLayout.removeAllViews()
        tagsWithHard.forEach {
            val tagTextView = TextView(mContext)
            tagTextView.text = it
            tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f)
            tagTextView.setPadding(dpToPx(5), dpToPx(2), dpToPx(5), dpToPx(2))
            tagTextView.setBackgroundResource(R.drawable.bg_deep_green_shape_radius_3dp)
            tagTextView.setTextColor(0xFF3AA55C.toInt())
            tagTextView.includeFontPadding = false
            tagLayout.addView(tagTextView)
        }

        // Status 2 passes true and fills in the minute text, while every other status passes false
        // and sets no text.
        if (item.status == 2){
            helper.setGone(R.id.startTimeView, true)
            helper.setText(R.id.startTimeView, fmtStartTime(item.startTime))
        }else{
            helper.setGone(R.id.startTimeView, false)
        }
    }

    /**
     * 开局时长
     */
    private fun fmtStartTime(time: Long): String{
        val currentTime = AppController.get().getSystemCurrentTime()
        val diff = currentTime - time
        // diff is in milliseconds and is rounded up to whole minutes: 90,000 ms gives 2 and 1 ms
        // gives 1. A current time at or before the start also gives 1, and anything past 999
        // minutes is capped at 999.
        val mins = when {
            diff <= 0L -> {
                1
            }
            else -> {
                ceil(diff.toDouble() / 60000f).toInt().coerceAtMost(999)
            }
        }
        return "${mins}分钟"
    }
}
