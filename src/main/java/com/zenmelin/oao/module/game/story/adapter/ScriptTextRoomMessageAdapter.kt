/*
 * Binds chat-room message rows for a story game into a RecyclerView, using sixteen row layouts
 * chosen by the item type numbers registered in init. For every type except 14, 15 and 16, convert
 * first applies the avatar frame. It then switches on the view type to fill the nickname, content,
 * number badge, bubble and per-type extras. Owner judging controls appear only while RoomManager
 * reports the user as owner, a game in progress and quickJudge enabled. Their taps go through the
 * base adapter's child-click listener. pendingPosition is shared state read during binding, so
 * changing it shows nothing until the row is rebound.
 */
package com.zenmelin.oao.module.game.story.adapter

import com.zenmelin.oao.ktx.dpToPx
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.avatar.applyAvatarFrame
import app.avatar.applyChatBubble
import app.avatar.applyFontColor
import app.story.chat.EditItemLongClickListener
import app.story.chat.RecallAnchoredLongClickListener
import app.story.chat.RecallItemLongClickListener
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.util.ClueUtil
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.chat.view.ChatBubbleView
import com.zenmelin.oao.module.usercenter.view.NickNameView
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.widget.UICircleAvatarView
import app.format.getBriefDisplayName
import app.format.toNickNameViewFromBrief
import app.format.toNickNameViewFromSimpleUser
import app.listeners.ClickHandler
import app.model4.ChatMessageItem
import app.story.RoomManager
import app.util2.TimeUtils
import java.util.Date

/**
 * Starts with a null list, so rows arrive later through the base adapter's data methods; convert
 * has a branch for each item type added in init.
 */
class ScriptTextRoomMessageAdapter : BaseMultiItemQuickAdapter<ChatMessageItem, BaseViewHolder>(null) {

    @JvmField
    var popupWindow: PopupWindow? = null
    /**
     * Optional callback taking an adapter position and its item; null means no one is listening.
     */
    var itemActionListener: ((Int, ChatMessageItem) -> Unit)? = null

    // 展示答题操作栏的条目位置
    var pendingPosition: Int = -1

    /**
     * Each addItemType pairs the number an item reports as its type with the row layout inflated
     * for it; the same number picks the branch in convert.
     */
    init {
        addItemType(6, R.layout.row_receive_chat_txt)
        addItemType(9, R.layout.row_send_chat_txt)
        addItemType(70, R.layout.row_receive_question_chat_txt)
        addItemType(80, R.layout.row_send_question_chat_txt)
        addItemType(8, R.layout.row_homer_send_chat_txt)
        addItemType(7, R.layout.row_homer_receive_chat_txt)
        addItemType(10, R.layout.row_homer_story_tips_txt)
        addItemType(11, R.layout.row_homer_story_tips_receive)
        addItemType(12, R.layout.row_homer_story_chat_txt)
        addItemType(13, R.layout.row_homer_story_received_txt)
        addItemType(14, R.layout.row_sys_chat_txt)
        addItemType(15, R.layout.row_story_key_point_message)
        addItemType(16, R.layout.row_island_public_card_info)
        addItemType(17, R.layout.row_sys_span_chat_txt)
        addItemType(18, R.layout.row_real_message_send)
        addItemType(19, R.layout.row_real_mssage_receive)
        pendingPosition = -1
    }

    companion object {
        const val TAG = "ScriptTextRoomMessageAdapter"


        /**
         * When item.nickname starts with this marker, type 14 rows drop that many leading
         * characters from the brief display name before searching the content, and make the
         * content tappable.
         */
        const val nickPrefix = "#03d3*"

        /**
         * Applies item.chatBubbleId to R.id.chatBubbleView for types 9, 80, 8, 10, 6, 70, 7 and
         * 11; for any other type it does nothing, so it is safe to call with any type.
         */
        fun bindChatBubble(viewType: Int, holder: BaseViewHolder, item: ChatMessageItem) {
            when (viewType) {
                9,
                80,
                8,
                10 -> {
                    val chatBubbleView = holder.getView<ChatBubbleView>(R.id.chatBubbleView)
                    chatBubbleView.applyChatBubble(item.chatBubbleId)
                }
                6,
                70,
                7,
                11 -> {
                    val chatBubbleView = holder.getView<ChatBubbleView>(R.id.chatBubbleView)
                    chatBubbleView.applyChatBubble(item.chatBubbleId)
                }
            }
        }

        /**
         * Hides R.id.quickGiftView; the row's layout is expected to contain that id.
         */
        fun hideQuickGiftView(holder: BaseViewHolder) {
            val quickGiftView = holder.getView<View>(R.id.quickGiftView)
            quickGiftView.setVisibleIf(false)
        }
    }

    /**
     * The base adapter calls this on every bind, including when it reuses holders for new items.
     * That is why most branches set visibility in both directions instead of relying on layout
     * defaults left from a previous item.
     */
    override fun convert(holder: BaseViewHolder, item: ChatMessageItem) {
        when (holder.itemViewType) {
            14, 15, 16 -> { // 没有头像
            }
            else -> {
                val avatarView = holder.getView<UICircleAvatarView>(R.id.avatar)
                avatarView?.applyAvatarFrame(item.avatar, item.headWear)
            }
        }
        // Only clickable items forward avatar taps to the adapter's item-child click listener.
        if (item.clickable) {
            holder.addOnClickListener(R.id.avatar)
        }
        when (holder.itemViewType) {
            6 -> {
                // In this adapter setGone(id, flag) shows the view when flag is true and hides it
                // (GONE) otherwise. So homerType 1 shows the homer nickname views and hides
                // nick_name. For example, homerType 1 with showNumber true still hides numView.
                holder.setGone(R.id.homer_nick_content, item.homerType == 1)
                holder.setGone(R.id.homer_nick_name, item.homerType == 1)

                holder.setGone(R.id.nick_name, item.homerType != 1)
                holder.setGone(R.id.numView, item.showNumber && !(item.homerType == 1))

                val numTv = holder.getView<TextView>(R.id.numView)
                // The badge text is the number followed by "号", e.g. number 3 gives "3号"; it is
                // set even when numView is hidden.
                numTv.text = item.number.toString() + "号"

                holder.getView<NickNameView>(R.id.nick_name).setNick(item.toNickNameViewFromBrief())
                holder.setText(R.id.content, item.content)

                bindChatBubble(holder.itemViewType, holder, item)

                hideQuickGiftView(holder)
            }
            70 -> {
                holder.setGone(R.id.homer_nick_content, item.homerType == 1)
                holder.setGone(R.id.homer_nick_name, item.homerType == 1)

                holder.setGone(R.id.nick_name, item.homerType != 1)
                holder.setGone(R.id.numView, item.showNumber && !(item.homerType == 1))

                val numTv = holder.getView<TextView>(R.id.numView)
                numTv.text = item.number.toString() + "号"

                holder.getView<NickNameView>(R.id.nick_name).setNick(item.toNickNameViewFromBrief())
                holder.setText(R.id.content, item.content)

                bindChatBubble(holder.itemViewType, holder, item)

                hideQuickGiftView(holder)
                // Rows with homerType 1 never get the judging bar or a long-press listener.
                if (item.homerType == 1) {
                    holder.setGone(R.id.row_message_bottom_operate, false)
                } else {
                    val clickView = holder.getView<View>(R.id.longClickView)
                    // Clearing the long-press first stops a reused holder from keeping a listener
                    // attached for an earlier item when the owner conditions no longer hold.
                    clickView?.setOnLongClickListener(null)
                    // All three checks are read from RoomManager on every bind, so the controls
                    // change only when the row is bound again.
                    if (RoomManager.isSelfOwner() && RoomManager.isGaming && RoomManager.uploadConfig.quickJudge) {
                        // A resolved question hides the bar. An unresolved one shows it and
                        // registers its five answer buttons, whose taps go to the child-click
                        // listener.
                        if (item.resolved) {
                            holder.setGone(R.id.row_message_bottom_operate, false)
                        } else {
                            holder.setGone(R.id.row_message_bottom_operate, true)

                            holder.addOnClickListener(R.id.yes)
                            holder.addOnClickListener(R.id.no)
                            holder.addOnClickListener(R.id.doubt)
                            holder.addOnClickListener(R.id.unrelated)
                            holder.addOnClickListener(R.id.important)
                        }
                        val contentView = holder.getView<View>(R.id.content)
                        // The long-press is attached for both resolved and unresolved questions;
                        // the listener gets the adapter, the pressed view, the content view, 76dp
                        // converted to pixels and the item.
                        val width = dpToPx(76)
                        clickView?.setOnLongClickListener(
                            RecallAnchoredLongClickListener(
                                this,
                                clickView,
                                contentView,
                                width,
                                item
                            )
                        )
                    } else {
                        holder.setGone(R.id.row_message_bottom_operate, false)
                    }
                }

            }
            9 -> {
                // Unlike type 6, the number badge here depends only on showNumber, not on
                // homerType.
                holder.setGone(R.id.homer_flag, item.homerType == 1)
                holder.getView<NickNameView>(R.id.nick_name).setNick(item.toNickNameViewFromBrief())
                holder.setText(R.id.content, item.content)
                holder.setGone(R.id.numView, item.showNumber)

                val tv = holder.getView<TextView>(R.id.numView)
                tv.text = item.number.toString() + "号"

                bindChatBubble(holder.itemViewType, holder, item)

            }
            80 -> {
                holder.setGone(R.id.homer_flag, item.homerType == 1)
                holder.getView<NickNameView>(R.id.nick_name).setNick(item.toNickNameViewFromBrief())
                holder.setText(R.id.content, item.content)
                holder.setGone(R.id.numView, item.showNumber)

                val tv = holder.getView<TextView>(R.id.numView)
                tv.text = item.number.toString() + "号"

                bindChatBubble(holder.itemViewType, holder, item)
            }
            //提示消息
            10 -> {
                holder.getView<NickNameView>(R.id.nick_name).setNick(item.toNickNameViewFromBrief())
                // The content is shown after the "提示：" prefix, e.g. content "X" is displayed as
                // "提示：X".
                holder.setText(R.id.content, "提示：" + item.content)
                bindChatBubble(holder.itemViewType, holder, item)
            }

            //提示消息
            11 -> {
                holder.getView<NickNameView>(R.id.nick_name).setNick(item.toNickNameViewFromBrief())
                holder.setText(R.id.content, "提示：" + item.content)
                bindChatBubble(holder.itemViewType, holder, item)
                hideQuickGiftView(holder)
            }

            // Types 7 and 8 share the content, answer and width binding, then split into the owner
            // controls (8) and the first-read tips (7).
            7, 8 -> {
                holder.setGone(R.id.important_clue, item.important)
                holder.getView<NickNameView>(R.id.nick_name).setNick(item.toNickNameViewFromBrief())
                holder.setText(R.id.content, item.content)

                bindChatBubble(holder.itemViewType, holder, item)
                holder.setText(R.id.answer, item.answer)

                val answerView = holder.getView<TextView>(R.id.answer)
                answerView?.applyFontColor(item.chatBubbleId, Color.WHITE)

                // modify_flag is shown only for modified answers.
                holder.setGone(R.id.modify_flag, item.modified)
                val paint = holder.getView<TextView>(R.id.answer).paint
                val layoutView = holder.getView<View>(R.id.contentLayout)
                // The minimum width leaves room beside the answer text for the important_clue and
                // modify_flag markers. With an answer measuring 30px: important only gives
                // 30+12dp, then +22dp; modified only gives 30+22dp, then +22dp; both give 30+12dp,
                // then +40dp; neither gives 30, then +12dp.
                val minWidth =
                    paint.measureText(item.answer) + if (item.important) dpToPx(12) else (if (item.modified) dpToPx(22) else 0)
                layoutView.minimumWidth =
                    minWidth.toInt() + if (item.important && item.modified) dpToPx(40) else (if (!item.important && !item.modified) dpToPx(12) else dpToPx(22))

                when (holder.itemViewType) {
                    8 -> {
                        // The bar starts hidden. It is shown only for the unresolved row whose
                        // adapter position equals pendingPosition, so other unresolved rows stay
                        // collapsed.
                        holder.setGone(R.id.row_message_bottom_operate, false)
                        val clickView = holder.getView<View>(R.id.longClickView)
                        clickView?.setOnLongClickListener(null)
                        if (RoomManager.isSelfOwner() && RoomManager.isGaming && RoomManager.uploadConfig.quickJudge) {
                            if (item.resolved) {
                                holder.setGone(R.id.row_message_bottom_operate, false)
                            } else if (pendingPosition == holder.adapterPosition) {
                                holder.setGone(R.id.row_message_bottom_operate, true)

                                holder.addOnClickListener(R.id.yes)
                                holder.addOnClickListener(R.id.no)
                                holder.addOnClickListener(R.id.doubt)
                                holder.addOnClickListener(R.id.unrelated)
                                holder.addOnClickListener(R.id.important)
                            }
                            // Editing by long-press is offered only for answers that are neither
                            // resolved nor already modified; this listener also receives the
                            // holder.
                            if (!item.resolved && !item.modified) {
                                val contentView = holder.getView<View>(R.id.content_ll)
                                clickView?.setOnLongClickListener(
                                    EditItemLongClickListener(
                                        this,
                                        clickView,
                                        contentView,
                                        holder,
                                        item
                                    )
                                )
                            }
                        } else {
                            holder.setGone(R.id.row_message_bottom_operate, false)
                        }
                    }

                    7 -> {
                        // Important rows show important_tips_content until tipsRead is set. Other
                        // rows choose a tip from the answer text: "是", "不是" and "无关" each put
                        // their own explanation in answer_tips, and "是又不是" shows
                        // doubt_tips_content. Any other answer hides both. For example, answer
                        // "不是" with tipsRead false shows answer_tips; once tipsRead is true it is
                        // hidden.
                        if (item.important) {
                            holder.setGone(R.id.important_tips_content, !item.tipsRead)
                            holder.setGone(R.id.answer_tips, false)
                            holder.setGone(R.id.doubt_tips_content, false)
                        } else {
                            holder.setGone(R.id.important_tips_content, false)
                            when (item.answer) {
                                "是" -> {
                                    if (!item.tipsRead) {
                                        holder.setGone(R.id.answer_tips, true)
                                        holder.setText(R.id.answer_tips, "“是”表示确认该问题，线索+1")
                                    } else {
                                        holder.setGone(R.id.answer_tips, false)
                                    }
                                    holder.setGone(R.id.doubt_tips_content, false)
                                }
                                "不是" -> {
                                    if (!item.tipsRead) {
                                        holder.setGone(R.id.answer_tips, true)
                                        holder.setText(R.id.answer_tips, "“不是”表示否定该问题")
                                    } else {
                                        holder.setGone(R.id.answer_tips, false)
                                    }
                                    holder.setGone(R.id.doubt_tips_content, false)
                                }
                                "无关" -> {
                                    if (!item.tipsRead) {
                                        holder.setGone(R.id.answer_tips, true)
                                        holder.setText(R.id.answer_tips, "“无关”表示该问题与该故事没有关联")
                                    } else {
                                        holder.setGone(R.id.answer_tips, false)
                                    }
                                    holder.setGone(R.id.doubt_tips_content, false)
                                }
                                "是又不是" -> {
                                    holder.setGone(R.id.doubt_tips_content, !item.tipsRead)
                                    holder.setGone(R.id.answer_tips, false)
                                }
                                else -> {
                                    holder.setGone(R.id.answer_tips, false)
                                    holder.setGone(R.id.doubt_tips_content, false)
                                }
                            }
                        }
                        hideQuickGiftView(holder)
                    }
                }
            }

            12 -> {
                val chatView = holder.getView<View>(R.id.content_ll)
                // The long-press is reset on each bind so a reused holder drops the judging
                // listener when the owner conditions fail.
                chatView.setOnLongClickListener(null)
                if (RoomManager.isSelfOwner() && RoomManager.isGaming && RoomManager.uploadConfig.quickJudge) {
                    // Unresolved questions show bottom_operate with the sure, unsure and
                    // un_complete buttons, whose taps go to the child-click listener.
                    if (item.resolved) {
                        holder.setGone(R.id.bottom_operate, false)
                    } else {
                        holder.setGone(R.id.bottom_operate, true)
                        holder.addOnClickListener(R.id.sure)
                        holder.addOnClickListener(R.id.unsure)
                        holder.addOnClickListener(R.id.un_complete)
                        holder.addOnLongClickListener(R.id.content_ll)
                    }
                    val contentView = holder.getView<View>(R.id.message_content)
                    val layoutView = holder.getView<View>(R.id.message_content)
                    chatView.setOnLongClickListener(
                        RecallItemLongClickListener(
                            this,
                            contentView,
                            layoutView,
                            item
                        )
                    )
                } else {
                    holder.setGone(R.id.bottom_operate, false)
                }
                holder.setText(R.id.content, item.content)
                holder.getView<NickNameView>(R.id.nick_name).setNick(item.toNickNameViewFromBrief())

                // For another user's message, homerType is set to 0 on the item itself, so the
                // change stays on the model for later binds and for any other code holding the
                // item.
                val userId = UserSession.getInstance().getUserId()
                if (userId != item.userId) {
                    item.homerType = 0
                    hideQuickGiftView(holder)
                } else {
                    val view = holder.getView<View>(R.id.quickGiftView)
                    view.setVisibleIf(false)
                }
            }

            13 -> {
                when {
                    // setVisible hides with INVISIBLE, not GONE, so bottom_operate keeps its space
                    // when homerResult is 0 or negative.
                    item.homerResult <= 0 -> {
                        holder.setVisible(R.id.bottom_operate, false)
                    }
                    else -> {
                        holder.setVisible(R.id.bottom_operate, true)
                        holder.setVisible(R.id.homer_result, true)
                        // The text comes from ClueUtil.formatResult. homerResult 2 or 3 gets one
                        // color, and 1 or any larger value gets the other; for example, 4 is
                        // colored like 1.
                        holder.setText(R.id.homer_result, ClueUtil.formatResult(item.homerResult))
                        holder.setTextColor(
                            R.id.homer_result,
                            when (item.homerResult) {
                                1 -> -12529043
                                2, 3 -> -3134401
                                else -> -12529043
                            }
                        )
                    }
                }
                holder.setText(R.id.content, item.content)
                holder.getView<NickNameView>(R.id.nick_name)
                    .setNick(item.user?.toNickNameViewFromSimpleUser())
                // The owner check here goes through item.user; a null user never equals a non-null
                // user id, so such items take the first branch.
                if (UserSession.getInstance().getUserId() != item.user?.id) {
                    item.homerType = 0
                    hideQuickGiftView(holder)
                } else {
                    val view = holder.getView<View>(R.id.quickGiftView)
                    view.setVisibleIf(false)
                }
            }

            14 -> {
                // time stamp

                val tvContent = holder.getView<TextView>(R.id.content)
                // A timeStamp of 0 hides the time row; any other value is formatted by
                // TimeUtils.formatSmart.
                if (item.timeStamp == 0L) {
                    holder.setGone(R.id.time_stamp, false)
                } else {
                    holder.setGone(R.id.time_stamp, true)
                    holder.setText(R.id.time_stamp, TimeUtils.formatSmart(Date(item.timeStamp)))
                }

                holder.addOnClickListener(R.id.content)
                // Both background and text size are set in each case, 12sp on the round background
                // and 14sp with the background cleared by 0, so a reused holder never keeps the
                // other style.
                if (item.bubbleRound) {
                    holder.setBackgroundRes(R.id.content, R.drawable.bg_row_sys_chat_text_round)
                    holder.getView<TextView>(R.id.content).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                } else {
                    holder.setBackgroundRes(R.id.content, 0)
                    holder.getView<TextView>(R.id.content).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                }

                // Without a brief display name the content is shown as plain text with no
                // highlight.
                if (TextUtils.isEmpty(item.getBriefDisplayName())) {
                    holder.setText(R.id.content, item.content)
                } else {

                    val spannableString = SpannableString(item.content)
                    val nickNameColor = -12529043
                    if (!TextUtils.isEmpty(item.content) && !TextUtils.isEmpty(item.getBriefDisplayName())) {
                        // The prefix is tested on nickname, but the characters are removed from
                        // the brief display name.
                        var nick = item.getBriefDisplayName() ?: ""
                        var match = false
                        if (item.nickname?.startsWith(nickPrefix) == true) {
                            nick = nick.substring(nickPrefix.length)
                            match = true
                        } else {
                            match = false
                        }

                        // Only the first occurrence is colored. For content "Ann joined" and nick
                        // "Ann", indexNick is 0 and end is 3, so the span covers [0, 3); if the
                        // name is absent, the text is shown uncolored.
                        val indexNick = item.content.indexOf(nick)
                        if (indexNick != -1) {
                            val colorSpan = ForegroundColorSpan(nickNameColor)
                            val end = indexNick + nick.length
                            spannableString.setSpan(
                                colorSpan,
                                indexNick,
                                end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        tvContent.text = spannableString
                        if (match) {
                            holder.addOnClickListener(R.id.content)
                        }
                    } else {
                        holder.setText(R.id.content, item.content)
                    }
                }
            }
            18,
            19 -> {
                holder.getView<NickNameView>(R.id.nick_name).setNick(item.toNickNameViewFromBrief())
                holder.getView<TextView>(R.id.content)?.text = item.content
                holder.setGone(R.id.numView, item.showNumber)
                holder.getView<TextView>(R.id.numView).text = item.number.toString() + "号"
                hideQuickGiftView(holder)
            }
            15 -> {
                val tvContent = holder.getView<TextView>(R.id.content)
                // Only the first "关键点：" marker counts. For content "AB关键点：xyz", index is 2 and the
                // marker is 4 characters long, so the colored part is [0, 6). Without the marker
                // the content is shown plain.
                val index = item.content.indexOf("关键点：")
                if (index != -1) {
                    // keyPoint only decides the layout: its text is never displayed, and emptiness
                    // alone chooses a colored prefix or a clickable tail.
                    var nick = item.keyPoint ?: ""
                    if (nick.isEmpty()) {
                        val spannableString = SpannableString(item.content)
                        val nickNameColor = -12529043
                        val colorSpan = ForegroundColorSpan(nickNameColor)
                        spannableString.setSpan(
                            colorSpan,
                            0,
                            index + "关键点：".length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        tvContent.text = spannableString
                    } else {
                        // tip keeps everything up to and including the marker and needClick holds
                        // the rest, so for "AB关键点：xyz" the tappable part is "xyz".
                        val tip = item.content.substring(0, index + "关键点：".length)
                        val needClick = item.content.substring(
                            index + "关键点：".length,
                            item.content.length
                        )
                        val spanUtils = SpanUtils.with(tvContent)
                        spanUtils.append(tip)
                        spanUtils.setForegroundColor(-12529043)
                        spanUtils.append(needClick)
                        // setClickSpan takes a color, an underline flag set to true and the click
                        // handler; create() builds the styled text into tvContent.
                        spanUtils.setClickSpan(-12529043, true, ClickHandler(8, this, holder))
                        spanUtils.create()
                    }
                } else {
                    tvContent.text = item.content
                }
            }
            16 -> {
                // If the layout lacks R.id.content, binding stops here and the row keeps whatever
                // text it had.
                val tvContent = holder.getView<TextView?>(R.id.content) ?: return
                tvContent.text = item.content
            }
            17 -> {
                val tvContent = holder.getView<TextView>(R.id.content)
                val layoutParams = tvContent.layoutParams
                // The width is set on every bind because a reused holder may carry the other mode:
                // MATCH_PARENT for fullWidth items, WRAP_CONTENT otherwise.
                layoutParams.width = if (!item.fullWidth) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    ViewGroup.LayoutParams.MATCH_PARENT
                }
                tvContent.layoutParams = layoutParams
                tvContent.gravity = item.gravity
                tvContent.setTextColor(item.textColor)
                // The span is placed on the first occurrence of clickText inside item.spContent
                // itself. For spContent "Tap here now" with clickText "here", index is 4 and end
                // is 8. Text inserted at the span's end would join the span, while text at its
                // start would not.
                if (item.clickText.isNullOrEmpty().not() && item.spContent.contains(item.clickText!!)) {
                    val index = item.spContent.indexOf(item.clickText!!)
                    val end = index + item.clickText!!.length
                    item.spContent.setSpan(item.clickSpan, index, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }
                tvContent.text = item.spContent
                // LinkMovementMethod lets clickable spans in the text respond to touches; without
                // it, taps on the span do nothing.
                tvContent.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

}
