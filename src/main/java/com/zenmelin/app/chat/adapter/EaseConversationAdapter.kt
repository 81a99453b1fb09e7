/*
 * Binds each conversation row of a draggable list. The item is cast to a conversation, an optional
 * binder from ImManager fills its own part, and then the timestamp, a one-line preview of the
 * latest message, the unread badge or red dot, and the pinned background are set. The preview is
 * picked by the runtime type of the latest message content, and some types are split further by
 * fields in their JSON extra. Views are typed nullable and every write uses ?., so a layout
 * lacking one of these views simply skips that part.
 */
package com.zenmelin.app.chat.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.chat2.CacheHolder
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.app.chat.R
import com.zenmelin.app.chat.model.FamilyGameInviteMessage
import com.zenmelin.app.chat.model.FamilyInviteMessage
import com.zenmelin.app.chat.model.GroupApplyMessage
import com.zenmelin.app.chat.model.GroupCreateInviteMessage
import com.zenmelin.app.chat.model.GroupGiftMessage
import com.zenmelin.app.chat.model.GroupInviteSystemMessage
import com.zenmelin.app.chat.model.GroupReplyMessage
import com.zenmelin.app.chat.model.GuardValueCompleteMessage
import com.zenmelin.app.chat.model.LabelMessage
import com.zenmelin.app.chat.model.LeadMarriageMessage
import com.zenmelin.app.chat.model.LeadReserveMessage
import com.zenmelin.app.chat.model.LiveInviteMessage
import com.zenmelin.app.chat.model.LiveMessage
import com.zenmelin.app.chat.model.MushiReceiveMessage
import com.zenmelin.app.chat.model.PresentMemberMessage
import com.zenmelin.app.chat.model.PresentPropMessage
import com.zenmelin.app.chat.model.PrivateGiftMessage
import com.zenmelin.app.chat.model.RedPacketMessage
import com.zenmelin.app.chat.model.RedPocketNoticeMessage
import com.zenmelin.app.chat.model.ShareGameScriptMessage
import com.zenmelin.app.chat.model.ShareUserScriptMessage
import app.chat.im.ImManager
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.MessageContent
import io.rong.message.FileMessage
import io.rong.message.GroupNotificationMessage
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import io.rong.message.VoiceMessage
import java.util.Date
import java.util.Locale
import message.model.JsonExtraParser
import message.model.MessageExtra
import androidx.core.text.HtmlCompat
import app.util2.PreferenceHelper
import app.util2.TimeUtils

/**
 * The list starts as an empty ArrayList; items are typed Any, but each must be a Conversation or
 * convert throws ClassCastException.
 */
class EaseConversationAdapter(layoutId: Int) : BaseItemDraggableAdapter<Any, BaseViewHolder>(
    layoutId, ArrayList()
) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        val conversation = item as Conversation

        // The binder runs first, so if it writes to the timestamp, content, unread or red point
        // views, the writes below replace its values.
        ImManager.InstanceHolder.instance.conversationBinder?.bindConversation(holder, conversation)

        val date: TextView? = holder.getView(R.id.ease_msg_timestamp)
        val content: TextView? = holder.getView(R.id.ease_conversation_txt_content)
        val unread: TextView? = holder.getView(R.id.ease_conversation_unread)
        val redPoint: ImageView? = holder.getView(R.id.ease_conversation_redpoint)

        // strContent holds the preview text first and is later reused for the unread count label.
        var strContent: String?
        val message: MessageContent? = conversation.latestMessage
        // sentTime is passed to Date as milliseconds and formatted by TimeUtils.
        date?.text = TimeUtils.formatDate(Date(conversation.sentTime))
        // With no latest message, the content view is left untouched.
        if (message != null) {
            // The preference is read only for the live-start subtypes 2 to 4 below.
            val wolfPreference = PreferenceHelper(mContext, "wolf_normal")
            strContent = when (message) {
                is VoiceMessage -> {
                    "[语音消息]"
                }
                is ImageMessage -> {
                    val extra = JsonExtraParser(message.extra).json
                    // Image messages whose extra has meme set to true get the sticker label
                    // instead of the image label; a missing flag counts as false.
                    val isMeme = extra.optBoolean("meme", false)
                    if (isMeme) "[表情消息]" else "[图片消息]"
                }
                is PrivateGiftMessage, is GroupGiftMessage -> "[礼物]"
                is TextMessage -> {
                    val extra = MessageExtra(message).json
                    // A missing subtype reads as 0, which, like any unlisted value, falls back to
                    // the message's own text. Subtype 1 shows the gift label. Subtypes 2 to 4 show
                    // the extra's message text, with a default, only while channel_open_voice is
                    // true (default true), and the unknown label otherwise. Subtype 5 shows a
                    // fixed prompt.
                    val messageSubType = extra.optInt("message_sub_type", 0)
                    when {
                        messageSubType == 1 -> "[礼物]"
                        messageSubType in 2..4 -> {
                            if (wolfPreference.getBoolean("channel_open_voice", true)) {
                                extra.optString("message", "我可爱的粉丝们，我开播了快来一起玩")
                            } else {
                                "未知类型消息"
                            }
                        }
                        messageSubType == 5 -> "你收到一条表白消息，点击查看"
                        else -> message.content
                    }
                }
                is FileMessage -> "[文件消息]"
                is LiveInviteMessage -> {
                    // redirectType 6 selects the CP room invite label; any other value selects the
                    // friend game invite label.
                    if (message.redirectType == 6) "[CP房间邀请消息]"
                    else "[好友游戏邀请]"
                }
                is LiveMessage -> "[房间邀请]"
                is MushiReceiveMessage -> {
                    "[婚礼消息]".let {
                        val title = message.title
                        // Uses the message title when it is non-empty, otherwise the fixed label.
                        if (TextUtils.isEmpty(title)) it else title
                    }
                }
                is FamilyGameInviteMessage -> "[游戏邀请消息]"
                is FamilyInviteMessage -> "邀请你加入${message.clanName}"
                is PresentPropMessage -> "[道具]"
                is PresentMemberMessage -> "[VIP卡券]"
                is ShareUserScriptMessage, is ShareGameScriptMessage -> "[汤分享消息]"
                is RedPacketMessage -> "[红包]"
                is RedPocketNoticeMessage -> "[红包通知]"
                is LabelMessage -> {
                    if (message.isHtml) {
                        // HTML labels are parsed with flag 0 and shown as plain text.
                        HtmlCompat.fromHtml(message.label, 0).toString()
                    } else {
                        message.label
                    }
                }
                is LeadReserveMessage -> "[婚礼预约]"
                is LeadMarriageMessage -> "[戒指使用]"
                is GroupApplyMessage -> message.nickName + "申请加入群聊"
                is GroupReplyMessage -> "${message.clanName}${if (message.isApproval) "同意" else "拒绝"}你的申请"
                is GuardValueCompleteMessage -> "[守护值达标]"
                is GroupInviteSystemMessage -> "快来加入我的群一起玩耍吧~"
                is GroupCreateInviteMessage -> "[群邀请]"
                is GroupNotificationMessage -> "[通知]"
                else -> "未知类型消息"
            }
            // A null or empty preview hides the content view rather than leaving a blank line.
            content?.visibility = if (strContent.isNullOrEmpty()) View.GONE else View.VISIBLE
            content?.text = strContent
        }
        val count = conversation.unreadMessageCount
        if (count > 0) {
            // Group conversations whose targetId is in CacheHolder.cache show a plain red dot
            // instead of the numeric badge.
            if (conversation.conversationType == Conversation.ConversationType.GROUP && CacheHolder.cache
                    .contains(conversation.targetId)
            ) {
                unread?.visibility = View.GONE
                redPoint?.visibility = View.VISIBLE
            } else {
                unread?.visibility = View.VISIBLE
                redPoint?.visibility = View.GONE
                // Counts from 1 to 99 are shown as digits in the default locale; 150, for example,
                // shows 99+.
                strContent = if (count in 1..99) {
                    String.format(Locale.getDefault(), "%d", count)
                } else if (count > 99) {
                    "99+"
                } else {
                    null
                }
                unread?.text = strContent
                // Counts of 10 or more, including the 99+ case, use the ui_frame_xiaoxi02
                // background, and smaller counts use ui_frame_xiaoxi.
                if (count > 9) {
                    unread?.setBackgroundResource(R.drawable.ui_frame_xiaoxi02)
                } else {
                    unread?.setBackgroundResource(R.drawable.ui_frame_xiaoxi)
                }
            }
        } else {
            unread?.visibility = View.GONE
            redPoint?.visibility = View.GONE
        }
        // Pinned conversations get a fixed packed color; other rows have their background cleared
        // so a recycled row does not keep the pinned color.
        if (conversation.isTop) {
            holder.itemView.setBackgroundColor(-15461356)
        } else {
            holder.itemView.background = null
        }
    }
}
