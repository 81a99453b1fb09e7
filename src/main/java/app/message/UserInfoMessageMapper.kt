/*
 * Maps Rong text messages to ReportChatMsg rows, reading the nickname from the extra JSON and
 * resolving the avatar through a fallback chain, then reverses the list.
 */
package app.message

import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.UserCellCache
import message.model.MessageExtra
import io.reactivex.rxjava3.functions.Function
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

object UserInfoMessageMapper : Function<List<Message>, List<ReportChatMsg>> {
    override fun apply(t: List<Message>): List<ReportChatMsg> {
        val result = ArrayList<ReportChatMsg>(t.size)
        t.forEach {
            val tm = it.content as TextMessage
            val extra = MessageExtra(tm).json
            val uid = it.senderUserId
            val nick = extra.optString("nickname", "")
            var avatar: String? = extra.optString("avatar", "")
            // Avatar order: the extra "avatar" field, then the cached user cell for the uid passed
            // through EnvKeys.stripEnvPrefix, then the message userInfo portrait, then an empty
            // string; each step runs only while the value is still null or empty.
            if (avatar.isNullOrEmpty()) {
                avatar = UserCellCache.getInstance()
                    .getUserCell(EnvKeys.stripEnvPrefix(uid))?.avatar
            }
            if (avatar.isNullOrEmpty()) {
                avatar = it.content.userInfo?.portraitUri?.toString() ?: ""
            }
            val isSelf = it.messageDirection == Message.MessageDirection.SEND

            // avatar is non-null here because the last fallback yields an empty string.
            val user = ReportUser(
                uid = EnvKeys.stripEnvPrefix(uid),
                name = nick,
                avatar = avatar!!,
            )
            val msg = ReportChatMsg(
                isSelf = isSelf, fromUser = user,
                content = (it.content as TextMessage).content, createTime = it.sentTime
            )
            result.add(msg)
        }
        //消息按时间正序显示
        return result.reversed()
    }
}
