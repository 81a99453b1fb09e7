/*
 * Builds the app's custom chat messages and hands them to the IM manager's message helper.
 * buildUserExtra puts the sender profile into the JSON extra that each message carries. Text and
 * prompt messages go through saveOutgoingMessage, while gift and travel messages go through
 * sendToTarget. Each target comes from a user id via EnvKeys.environmentKey, and every send except
 * the travel one posts a chat list update.
 */
package app.chat.image

import android.text.TextUtils

import app.chat.ChatListAction
import app.chat.ChatListBus
import app.chat.im.ImManager
import app.chat.mapper.toEaseUser

import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.PrivateGiftMessage
import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.gifts.data.GiftReceive

import io.rong.imlib.model.MessageContent
import io.rong.message.TextMessage

import message.model.JsonExtraParser
import message.model.MessageExtra
import message.model.MessageType

import org.json.JSONException

object ChatMessageHelper {

    /**
     * Writes the sender profile into a new extra of the given type under the TEXT sub type, which
     * callers may overwrite, as sendTravelInvite does. A null user still yields every key: the
     * strings go in as null, title and vipLevel as 0, and vip as false. Note that putInt takes the
     * value first and the key second.
     */
    fun buildUserExtra(user: EaseUser?, extraType: String?): JsonExtraParser {
        val userId = user?.id
        val nickname = user?.nickname
        val avatar = user?.avatar
        val headWear = user?.headWear
        val bubbleId = user?.bubbleId
        val rank = user?.rank ?: 0
        val isVip = user?.isVip
        val vipLevel = user?.vipLevel

        val extra = JsonExtraParser(extraType)
        extra.putInt(MessageType.TEXT.value, "message_sub_type")
        extra.putString("user_id", userId)
        extra.putString("ease_user_nickname", nickname)
        extra.putString("ease_user_avatar", avatar)
        extra.putString("headWear", headWear)
        extra.putString("chatBubbleId", bubbleId)
        extra.putInt(rank, "title")
        extra.putBoolean("vip", isVip ?: false)
        extra.putInt(vipLevel ?: 0, "vipLevel")
        return extra
    }

    fun buildUserExtraFor(user: EaseUser?): JsonExtraParser {
        return buildUserExtra(user, null)
    }

    /**
     * Puts a gift prompt into the chat with userId. It is a text message whose JSON extra carries
     * the prompt sub type. The message is passed to saveOutgoingMessage, and then the chat list is
     * refreshed.
     */
    fun sendPresentPrompt(userId: String) {
        val groupToken = EnvKeys.environmentKey(userId)
        // 发送送礼提示消息
        val prompt = TextMessage.obtain("听说送礼可以大幅提升对方的好感度")
        val promptExtra = MessageExtra(prompt)
        val json = promptExtra.json
        val messageType = MessageType.CHAT_SYSTEM_PRESENT_PROMPT.value
        // A JSON failure is only printed, and the content still gets the extra serialized so far.
        try {
            if (!TextUtils.isEmpty("message_sub_type")) {
                json.put("message_sub_type", messageType)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val extraText = json.toString()
        val content: MessageContent = promptExtra.content
        content.setExtra(extraText)
        ImManager.InstanceHolder.instance.messageHelper.saveOutgoingMessage(groupToken, content)
        ChatMessageHelper.notifyChatListUpdate()
    }

    /**
     * 发送文本消息
     */
    fun sendTextMessage(text: String, userId: String?) {
        // Follows the same steps as sendPresentPrompt with the TEXT sub type, and a null userId
        // goes to environmentKey as it is.
        val groupToken = EnvKeys.environmentKey(userId)
        val message = TextMessage.obtain(text)
        val messageExtra = MessageExtra(message)
        val json = messageExtra.json
        val messageType = MessageType.TEXT.value
        try {
            if (!TextUtils.isEmpty("message_sub_type")) {
                json.put("message_sub_type", messageType)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val extraText = json.toString()
        val content: MessageContent = messageExtra.content
        content.setExtra(extraText)
        ImManager.InstanceHolder.instance.messageHelper.saveOutgoingMessage(groupToken, content)
        notifyChatListUpdate()
    }

    fun notifyChatListUpdate() {
        ChatListBus.post(ChatListAction.UPDATE_CHAT_LIST, null)
    }

    /**
     * Sends a gift message only when the receiver id is non-empty and gift info exists; otherwise
     * the method does nothing. Only the first received item is used, and a missing item gives a
     * blank id, a blank name and a count of 0. For example, a first item with itemId x9, itemName
     * Rose and itemNum 3 sets those fields to x9, Rose and "3".
     */
    fun sendGiftMessage(receive: GiftReceive) {
        val userId = receive.toUser?.id
        if (!userId.isNullOrEmpty() && receive.giftInfo != null) {
            val helper = ImManager.InstanceHolder.instance.messageHelper
            val groupToken = EnvKeys.environmentKey(userId)
            val itemName = receive.receiverItem?.getOrNull(0)?.itemName ?: ""
            val itemNum = receive.receiverItem?.getOrNull(0)?.itemNum ?: 0
            val itemNumText = itemNum.toString()
            val itemId = receive.receiverItem?.getOrNull(0)?.itemId ?: ""
            val giftMessage = PrivateGiftMessage.obtain("[礼物]")
            giftMessage.setToUid(receive.toUser?.id)
            giftMessage.setToNickname("")
            giftMessage.setGiftName(receive.giftInfo?.name)
            giftMessage.setGiftCount(receive.count)
            giftMessage.setGiftId(receive.giftInfo?.id)
            giftMessage.setPrizeId(receive.prizeId)
            giftMessage.setPrizeAmt(receive.prizeNum)
            giftMessage.setCharmPrizeAmt(receive.charmPrizeNum)
            giftMessage.setItemId(itemId)
            giftMessage.setItemName(itemName)
            giftMessage.setItemNum(itemNumText)
            giftMessage.setOriginId(receive.originId)
            giftMessage.setExtraCharm(receive.extraCharm)
            giftMessage.setTicket(receive.ticket)
            helper.sendToTarget(null, giftMessage, groupToken)
            notifyChatListUpdate()
        }
    }

    /**
     * Sends an invite or accept text, chosen by isInvite. Its extra holds the current user's
     * profile, the matching sub type, the activity id and the expiry time. It posts no chat list
     * update, and its send callback is empty.
     */
    fun sendTravelInvite(expired: Long, id: Int, userId: String, isInvite: Boolean) {
        val type = if (isInvite) {
            MessageType.TRAVEL_INVITE
        } else {
            MessageType.TRAVEL_ACCEPT
        }
        val content =
            if (isInvite) TextMessage.obtain("邀请你一起参加“环游海龟岛”活动") else TextMessage.obtain(" 我已加入你的队伍，一起参与活动")
        val user = UserSession.getInstance().getUser().toEaseUser(0)
        val extra = buildUserExtraFor(user)
        extra.putInt(type.value, "message_sub_type")
        extra.putInt(id, "id")
        try {
            if (!TextUtils.isEmpty("expired")) {
                extra.json.put("expired", expired)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        content.setExtra(extra.build())
        val helper = ImManager.InstanceHolder.instance.messageHelper
        val groupToken = EnvKeys.environmentKey(userId)
        helper.sendToTarget(
            { },
            content, groupToken
        )
    }

}
