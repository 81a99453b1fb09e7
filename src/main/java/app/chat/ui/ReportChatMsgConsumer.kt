/*
 * Turns a received message list into a report: it builds a report subject from the activity's
 * current chat partner and opens the out-of-room report screen with those messages.
 */
package app.chat.ui

import app.message.ReportChatMsg
import app.message.ReportUser
import com.zenmelin.oao.module.chat.ChatActivity
import com.zenmelin.oao.module.report.ReportLauncher
import io.reactivex.rxjava3.functions.Consumer

/**
 * 聊天举报消息结果消费者
 *
 * 接收消息列表，以当前聊天对象打开举报页面
 *
 */
class ReportChatMsgConsumer(
    private val chatActivity: ChatActivity
): Consumer<Any> {
    override fun accept(msgs: Any) {
        @Suppress("UNCHECKED_CAST") val messages = msgs as List<ReportChatMsg>
        // If there is no current chat partner, the report is skipped without any feedback.
        val chatOne = chatActivity.chatOne ?: return

        val reportUser = ReportUser(chatOne.id, chatOne.nickname, chatOne.avatar, null)
        
        ReportLauncher.openOutRoomReport(chatActivity, reportUser, ArrayList(messages))
    }
}
