/*
 * Maps a batch of Rong messages to ReportChatMsg rows, taking sender nickname, avatar and title
 * from each text message's extra JSON. It then reverses the list, so the output runs opposite to
 * the input order.
 */
package app.message

import com.zenmelin.oao.manager.EnvKeys
import message.model.MessageExtra
import io.reactivex.rxjava3.functions.Function
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

object TextMessageMapper : Function<List<Message>, List<ReportChatMsg>> {
    override fun apply(t: List<Message>): List<ReportChatMsg> {
        var result = ArrayList<ReportChatMsg>(t.size)
        t.forEach {
            // Every content must be a TextMessage, or this cast throws ClassCastException.
            val tm = it.content as TextMessage
            val extra = MessageExtra(tm).json
            val uid = it.senderUserId
            val nick = extra.optString("ease_user_nickname", "")
            val avatar = extra.optString("ease_user_avatar", "")
            // Extra title 1 becomes iden 2, 64 becomes 3, and anything else, including a missing
            // title, becomes 0.
            val title = when (extra.optInt("title", 0)) {
                1 -> 2
                64 -> 3
                else -> 0
            }

            val isSelf = it.messageDirection == Message.MessageDirection.SEND

            val user = ReportUser(
                uid = EnvKeys.stripEnvPrefix(uid), name = nick,
                avatar = avatar, iden = title
            )
            val msg = ReportChatMsg(isSelf = isSelf, fromUser = user,
                content = (it.content as TextMessage).content, createTime = it.sentTime)
            result.add(msg)
        }
        //消息按时间正序显示
        return result.reversed()
    }
}
