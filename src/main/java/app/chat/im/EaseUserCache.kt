/*
 * Pulls sender profile fields out of the JSON extra string carried by certain message contents and
 * caches them as EaseUser objects keyed by sender id. Each call builds a fresh EaseUser and
 * replaces any earlier entry for that sender, so the map holds the fields from the last cached
 * message per sender.
 */
package app.chat.im

import com.zenmelin.app.chat.model.EaseUser
import com.zenmelin.app.chat.model.FamilyGameInviteMessage
import com.zenmelin.app.chat.model.GroupGiftMessage
import com.zenmelin.app.chat.model.LabelMessage
import com.zenmelin.app.chat.model.MushiReceiveMessage
import com.zenmelin.app.chat.model.ShareGameScriptMessage
import com.zenmelin.app.chat.model.ShareScriptMessage
import com.zenmelin.app.chat.model.ShareUserScriptMessage
import io.rong.message.ImageMessage
import io.rong.message.TextMessage
import message.model.JsonExtraParser

/**
 * 缓存消息附加信息中的发送者资料
 */
class EaseUserCache {

    /**
     * Keyed by the message's senderUserId, not by anything inside the extra JSON.
     */
    val easeUsers = HashMap<String, EaseUser>()

    fun cacheEaseUser(message: io.rong.imlib.model.Message) {
        // Only the listed content types supply an extra, and any other content type yields null,
        // so nothing is cached for it.
        val extra = when (val content = message.content) {
            is TextMessage -> content.extra
            is ImageMessage -> content.extra
            is GroupGiftMessage -> content.extra
            is FamilyGameInviteMessage -> content.extra
            is ShareScriptMessage -> content.extra
            is ShareUserScriptMessage -> content.extra
            is ShareGameScriptMessage -> content.extra
            is MushiReceiveMessage -> content.extra
            is LabelMessage -> content.extra
            else -> null
        }

        // A null or empty extra produces no user, so the existing entry for that sender is left
        // untouched.
        val easeUser = if (extra.isNullOrEmpty()) {
            null
        } else {
            val extraParser = JsonExtraParser(extra)
            EaseUser().also {
                it.nickname = extraParser.optString("ease_user_nickname", "")
                it.avatar = extraParser.optString("ease_user_avatar", "")
                it.bubbleId = extraParser.optString("chatBubbleId", "")
                it.headWear = extraParser.optString("headWear", "")
                it.rank = extraParser.optInt(0, "title")

                it.isVip = extraParser.json.optBoolean("vip",false)
                it.vipLevel = extraParser.optInt(0,"vipLevel")
            }
        }
        // The id and timestamp come from the message envelope rather than the extra, and setting
        // the id before the map write is what makes it the key.
        easeUser?.also {
            it.easeId = message.senderUserId
            it.timeMillis = message.sentTime
            easeUsers[it.easeId] = it
        }
    }

}
