/*
 * Fills one island room row from IslandRoomData: background and pill colors, avatar, type label,
 * title, status, lock, recommend and count views. gameType picks the branch. Type 16 reads the
 * script's tag and roomState. Types 8 and 13 read liveExtra and share applyRoomState, and any
 * other value shows a fixed upgrade prompt. Subclasses may pass another layout, but convert is
 * final and looks up the same view ids, so that layout must provide them.
 */
package com.zenmelin.oao.module.game.story.island

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.avatar.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.story.island.helper.IslandTagManager
import com.zenmelin.oao.util.GlideImageUtils
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.TextIconUtil
import com.zenmelin.oao.widget.UICircleAvatarView
import com.torreria.uix.UIRoundTextView
import app.island.IslandRoomData
import app.ui.ViewTintHelper

open class HGDRoomListAdapter @JvmOverloads constructor(@LayoutRes layoutResId: Int = R.layout.item_island_room_list) :
    BaseQuickAdapter<IslandRoomData, BaseViewHolder>(layoutResId) {

    /**
     * Inside run, bare names such as user, script, locked and userCount are the item's own
     * properties.
     */
    final override fun convert(holder: BaseViewHolder, item: IslandRoomData): Unit = item.run {

        // 背景
        val backView = holder.getView<ImageView>(R.id.backView)
        val type = item.gameType
        // A layout given to the constructor may lack backView, and then the whole background step
        // is skipped.
        if (backView != null) {
            // Without bgId, type 13 gets its own drawable and pill color, and every other type
            // gets the default card. With bgId, the image loads with the default card as its
            // fallback. Both pills are recolored on every path so recycled rows never keep the
            // previous row's color.
            if (item.bgId.isNullOrEmpty()) {
                if (type == 13) {
                    holder.setImageResource(R.id.backView, R.drawable.btn_hl)
                    holder.getView<UIRoundTextView>(R.id.statusView).setRoundButtonBackgroundColor(0x4D000000)
                    holder.getView<UIRoundTextView>(R.id.numView).setRoundButtonBackgroundColor(0x4D000000)
                } else {
                    holder.setImageResource(R.id.backView, R.drawable.bg_normal_card_unselected)
                    holder.getView<UIRoundTextView>(R.id.statusView).setRoundButtonBackgroundColor(0xFF2F2F2F.toInt())
                    holder.getView<UIRoundTextView>(R.id.numView).setRoundButtonBackgroundColor(0xFF2F2F2F.toInt())
                }
            } else {
                backView.loadImage(
                    item.bgId,
                    "cover_text",
                    R.drawable.bg_normal_card_unselected
                )
                holder.getView<UIRoundTextView>(R.id.statusView).setRoundButtonBackgroundColor(0x4D000000)
                holder.getView<UIRoundTextView>(R.id.numView).setRoundButtonBackgroundColor(0x4D000000)
            }
        }

        // 头像
        holder.getView<UICircleAvatarView>(R.id.avatarView).setAvatar(user.avatar)
        val typeView = holder.getView<TextView>(R.id.typeView)
        val crownView = holder.getView<ImageView>(R.id.crownView)
        val statusView = holder.getView<TextView>(R.id.statusView)
        // Both flags are reset to true on every bind so recycled holders start from the same
        // state. The branches below then adjust them.
        holder.setGone(R.id.numView, true)
        holder.setGone(R.id.statusView, true)

        when (type) {
            16 -> {
                val tagId = script?.tagId
                val tag = IslandTagManager.findById(tagId)
                // The icon is cleared when the tag has none so a recycled row doesn't show the
                // previous room's tag icon.
                if (!tag?.icon.isNullOrEmpty()) {
                    GlideImageUtils.loadImage(crownView.context, tag?.icon, crownView)
                    crownView.visibility = View.VISIBLE
                } else {
                    crownView.setImageDrawable(null)
                    crownView.visibility = View.GONE
                }

                // create() writes the built text into typeView. With no tag the text is empty,
                // which clears the old label.
                val builder = SpanUtils.with(typeView)
                tag?.let {
                    builder.append(tag.name)
                }
                builder.create()

                holder.setText(R.id.titleView, script?.title)
                val state = item.roomState
                // Only state 2 appends "·" and the elapsed minutes since startTime. States 4 and
                // the default get no suffix.
                val time = if (state == 2) {
                    "·" + TextIconUtil.formatElapsedMinutes(item.startTime)
                } else {
                    ""
                }
                when (state) {
                    2 -> {//游戏中
                        ViewTintHelper.setStartDrawable(statusView, R.drawable.icon_status_tuilizhong, true)
                        statusView.setTextColor(0xFF57D47B.toInt())
                        statusView.text = "游戏中$time"
                    }
                    4 -> {//已结束
                        statusView.setTextColor(0xFFA2A2A2.toInt())
                        ViewTintHelper.setStartDrawable(statusView, R.drawable.icon_jieshu, true)
                        statusView.text = "已结束$time"
                    }
                    else -> {//准备中
                        ViewTintHelper.setStartDrawable(statusView, R.drawable.icon_zhunbeizhong, true)
                        statusView.setTextColor(0xFFF8E155.toInt())
                        statusView.text = "准备中$time"
                    }
                }
            }
            8, 13 -> {
                val liveExtra = item.liveExtra
                val liveTag = liveExtra?.liveTag

                if (type == 8) {
                    crownView.setImageResource(
                        if (liveExtra?.subType == 1) R.drawable.icon_xiangqin else R.drawable.icon_tag_yuliao
                    )
                } else {
                    crownView.setImageResource(R.drawable.icon_tag_hunli)
                }

                val builder = SpanUtils.with(typeView)
                // For example, liveTag "A" on type 8 yields "A·" followed by the type-8 label,
                // while an empty or null tag gives just the label.
                if (!liveTag.isNullOrEmpty()) {
                    builder.append(liveTag)
                    builder.append("·")
                }
                builder.append(if (type == 8) "聊天派对" else "婚礼房")
                builder.create()

                holder.setText(R.id.titleView, liveExtra?.name)
                applyRoomState(item, statusView)
                // numView's flag follows whether liveOnStatus equals 1, so a null liveExtra passes
                // false.
                holder.setGone(R.id.numView, liveExtra?.liveOnStatus == 1)
            }
            else -> {
                holder.setText(R.id.titleView, "未知房间类型，请升级客户端查看")
                holder.setGone(R.id.numView, false)
                // Unknown types set both flags to false, the opposite of the reset above.
                holder.setGone(R.id.statusView, false)
            }
        }

        holder.setGone(R.id.lockView, locked)

        holder.getView<View>(R.id.iv_rcmd)?.setVisibleIf(item.rcmd)

        // The count text is written for every type, whatever numView's flag is.
        holder.setText(R.id.numView, userCount.toString())
    }

    companion object {
        /**
         * JvmStatic lets Java callers use this without the companion. liveOnStatus 1 gives the
         * active style, and anything else, including a null liveExtra, gives the ended style.
         */
        @JvmStatic
        fun applyRoomState(item: IslandRoomData, view: TextView) {
            val status = item.liveExtra?.liveOnStatus
            if (status == 1) {
                ViewTintHelper.setStartDrawable(view, R.drawable.icon_status_tuilizhong, true)
                view.setTextColor(0xFF57D47B.toInt())
                view.text = "派对中"
            } else {
                view.setTextColor(0xFFA2A2A2.toInt())
                ViewTintHelper.setStartDrawable(view, R.drawable.icon_jieshu, true)
                view.text = "未开播"
            }
        }
    }
}
