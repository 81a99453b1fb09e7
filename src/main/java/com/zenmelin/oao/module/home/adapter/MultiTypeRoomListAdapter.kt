/*
 * Binds room cards for a home list that mixes two layouts, chosen by each RoomItem's item type.
 * Every card first gets the shared parts: script tags, a colored status pill, and a background
 * cover whose load result picks one of two text stylings. The text layout, when the item is a
 * ScriptListItem, then adds owner, rating, question, count and price icon. The live layout, when
 * the item is a ScriptListItemWithTags, builds a spanned title and a row of avatar circles.
 * Holders are recycled, so each branch resets what it may have set for an earlier item.
 */
package com.zenmelin.oao.module.home.adapter

import com.zenmelin.oao.ktx.dpToPx
import android.text.style.ImageSpan
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.loadImageRes
import com.zenmelin.oao.ktx.loadImageUrl
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.TextIconUtil
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.widget.ScriptTagLayout
import com.torreria.uix.UIFoldLayout
import com.torreria.uix.UIRoundTextView

import de.hdodenhof.circleimageview.CircleImageView

import app.avatar.loadImage

import app.format.getDisplayName

import app.ui.banner.RoomItem
import app.ui.banner.ScriptListItem
import app.ui.banner.ScriptListItemWithTags

import app.game.story3.ScriptPurchaseHelper

import app.ui.ViewTintHelper
/**
 * The null constructor argument starts the adapter with no data list.
 */
class MultiTypeRoomListAdapter : BaseMultiItemQuickAdapter<RoomItem, BaseViewHolder>(null) {
    init {
        // Each RoomItem's item type must equal TYPE_TEXT or TYPE_LIVE for a layout to be found,
        // and the same integer comes back as holder.itemViewType in convert.
        addItemType(TYPE_TEXT, R.layout.item_room_list)
        addItemType(TYPE_LIVE, R.layout.item_room_live_list)
    }
    override fun convert(holder: BaseViewHolder, item: RoomItem) {
        when (holder.itemViewType) {
            TYPE_TEXT, TYPE_LIVE -> {
                val tagLayout = holder.getView<ScriptTagLayout>(R.id.tagLayout)
                // Difficulty is passed as text alongside the tag list.
                tagLayout.setTags(item.script.difficulty.toString(), item.script.tags)

                // state 2: in progress, 4: ended, anything else: preparing
                var stageString: String = when(item.state) {
                    // Only the in-progress state gets a suffix, a dot plus the elapsed time
                    // formatted by TextIconUtil; the other states append an empty string, so their
                    // labels stay bare.
                    2 -> "·" + TextIconUtil.formatElapsedMinutes(item.elapsedMillis)
                    else -> ""
                }
                val status = holder.getView<UIRoundTextView>(R.id.status)
                // Each branch sets icon, text color and label together, since a recycled pill
                // would otherwise keep the previous item's look.
                when (item.state) {
                    2 -> {
                        ViewTintHelper.setStartDrawable(status, R.drawable.icon_status_tuilizhong, true)
                        status.setTextColor(0xFF57D47B.toInt())
                        status.text = "推理中$stageString"
                    }
                    4 -> {
                        status.setTextColor(0xFFA2A2A2.toInt())
                        ViewTintHelper.setStartDrawable(status, R.drawable.icon_jieshu, true)
                        status.text = "已结束$stageString"
                    }
                    else -> {
                        ViewTintHelper.setStartDrawable(status, R.drawable.icon_zhunbeizhong, true)
                        status.setTextColor(0xFFF8E155.toInt())
                        status.text = "准备中$stageString"
                    }
                }
                val backImg = holder.getView<ImageView>(R.id.backView)
                // The sub-path passed to loadImage differs by layout, so text and live cards
                // request different cover variants.
                val imageSubUrl = if (holder.itemViewType == TYPE_TEXT) {
                    "cover_text"
                } else {
                    "cover_live"
                }
                val errorRes = R.drawable.bg_normal_card_unselected
                val loadedUrl = backImg.loadImage(item.coverUrl, imageSubUrl, errorRes)
                // A null result from loadImage is treated as no cover: the placeholder card
                // background is set, the status pill gets a translucent black backing, and the
                // question and count turn grey with the grey person icon.
                if (loadedUrl == null) {
                    holder.setImageResource(R.id.backView, R.drawable.bg_normal_card_unselected)
                    status.setBackgroundColor(0x1F000000)
                    if (holder.itemViewType == TYPE_TEXT) {
                        holder.setTextColor(R.id.question, 0xFF929292.toInt())
                    }
                    holder.setTextColor(R.id.online_count, 0xFF919191.toInt())
                    holder.getView<TextView>(R.id.online_count)?.let {
                        ViewTintHelper.setStartDrawable(it, R.drawable.icon_ren_g, true)
                    }
                } else {
                    // With a cover, the pill backing becomes fully transparent and the text goes
                    // white with the other person icon; both branches set every value so a
                    // recycled holder never keeps the other style.
                    status.setBackgroundColor(0x00000000)
                    if (holder.itemViewType == TYPE_TEXT) {
                        holder.setTextColor(R.id.question, 0xFFFFFFFF.toInt())
                    }
                    holder.setTextColor(R.id.online_count, 0xFFFFFFFF.toInt())
                    holder.getView<TextView>(R.id.online_count)?.let {
                        ViewTintHelper.setStartDrawable(it, R.drawable.icon_yuying_ren, true)
                    }
                }

                // Values read once here are shared by both layout branches below.
                val type = holder.itemViewType
                val freeOnly = item.freeOnly
                val vipOnly = item.vipOnly
                val coverStyle = item.coverStyle
                val scriptTitle = item.script.title
                val maxPlayerCount = item.capacity
                val onlineCount = item.onlineCount
                // Both the view type and the item's class must match; a TYPE_TEXT holder given
                // another RoomItem subclass gets only the shared bindings above, so its owner,
                // question and count stay as they were from its last use.
                if (type == TYPE_TEXT && item is ScriptListItem) {
                    val ownerAvatarView = holder.getView<ImageView>(R.id.avatar)
                    val ownerLevelView = holder.getView<TextView>(R.id.ownerLevelView)
                    val scoreSumView = holder.getView<TextView>(R.id.scoreSumView)
                    val coverView = holder.getView<ImageView>(R.id.coverView)
                    val avatar = item.script.avatar
                    // A null or empty avatar falls back to a bundled drawable.
                    if (avatar.isNullOrEmpty()) {
                        coverView.loadImageRes(R.drawable.pic_jx)
                    } else {
                        coverView.loadImageUrl(avatar)
                    }
                    // The small cover image shows only for coverStyle 1 and is gone for every
                    // other value.
                    holder.setGone(R.id.coverView, coverStyle != 1)
                    ownerLevelView.text = item.ownerLevel.toString()
                    scoreSumView.text = "${item.ratingCount.toString()}人评价"
                    // The count reads online over capacity, e.g. 3 online in a 6-seat room shows
                    // "3/6".
                    holder.setText(R.id.online_count, "${onlineCount}/${maxPlayerCount}")
                    with(mContext) {
                        item.owner.let {
                            GlideImageUtils.loadImage(this, it.avatar, ownerAvatarView)
                            holder.setText(R.id.nick_name, it.getDisplayName())
                        }
                    }
                    holder.setText(R.id.question, item.script.question)
                    // Registers child clicks for these views; the adapter's child-click listener
                    // receives them with the row position.
                    holder.addOnClickListener(R.id.avatar, R.id.ownerIconView, R.id.scoreSumView)
                    // Running inside ScriptPurchaseHelper brings priceIconRes into scope.
                    ScriptPurchaseHelper.run {
                        holder.getView<TextView>(R.id.title).run {
                            text = scriptTitle
                            // The price icon goes at the end of the title only for coverStyle 1;
                            // passing 0 otherwise clears an icon left from a recycled row.
                            if (coverStyle == 1) {
                                ViewTintHelper.setEndDrawable(this, priceIconRes(vipOnly, freeOnly, true, coverStyle), true)
                            } else {
                                ViewTintHelper.setEndDrawable(this, 0, true)
                            }
                        }
                    }

                } else if (holder.itemViewType == TYPE_LIVE && item is ScriptListItemWithTags) {
                    val foldLayout = holder.getView<UIFoldLayout>(R.id.foldLayout)
                    holder.setText(R.id.online_count, "${onlineCount}/${maxPlayerCount}")
                    val title: TextView = holder.getView(R.id.title)
                    val titleBuilder = ScriptPurchaseHelper.run {
                        SpanUtils.with(title).apply {
                            // A null title becomes an empty string so the builder still produces a
                            // span; for coverStyle 1 a space and a centered price icon follow it.
                            append(scriptTitle ?: "")
                            if (coverStyle == 1) {
                                val rightIcon = priceIconRes(vipOnly, freeOnly, true, coverStyle)
                                append(" ")
                                appendImage(rightIcon, ImageSpan.ALIGN_CENTER)
                            }
                        }
                    }
                    // create() writes the span into the title view it was created from.
                    titleBuilder.create()

                    // Clearing first keeps a recycled row from piling the previous item's avatars
                    // in front of the new ones.
                    foldLayout.removeAllViews()
                    // Each tag is treated as an image URL and becomes a 24dp circle with a 1dp
                    // dark border; a null tag list leaves the row empty.
                    item.tags?.forEach {
                        val iv = CircleImageView(mContext).apply {
                            this.borderWidth = dpToPx(1)
                            this.borderColor = 0xFF1E1E1E.toInt()
                            layoutParams = ViewGroup.LayoutParams(dpToPx(24), dpToPx(24))
                        }
                        foldLayout.addFoldItem(iv, false)
                        GlideImageUtils.loadImage(mContext, it, iv)
                    }
                    // The lock view follows item.pinned on every bind.
                    holder.setVisible(R.id.lockView, item.pinned)
                }
            }
        }
    }

    companion object {
        /**
         * Must match the item type values the RoomItem subclasses report.
         */
        const val TYPE_TEXT = 1
        const val TYPE_LIVE = 2
    }
}
