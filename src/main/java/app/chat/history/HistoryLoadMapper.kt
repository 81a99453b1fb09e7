/*
 * Prepares a fetched history page for display. Three things must all hold: clearUnread is set, the
 * adapter is flagged for refresh, and the page holds a received message not marked read. Only then
 * does it ask the IM client to clear the conversation's unread marks. It always returns the page
 * sorted by sent time, oldest first.
 */
package app.chat.history

import com.zenmelin.app.chat.adapter.EaseMessageAdapter

import app.chat.im.ClearUnreadCallback
import app.chat.im.ImManager
import app.util2.LogUtils

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

import io.reactivex.rxjava3.functions.Function

class HistoryLoadMapper(
    private val clearUnread: Boolean,
    private val adapter: EaseMessageAdapter
) : Function<List<Message>, List<Message>> {
    override fun apply(list: List<Message>): List<Message> {
        // Only a load that finds an unread message clears the marks, so the chat list update it posts ends the round.
        if (clearUnread && adapter.needsRefresh && list.any { it.messageDirection == Message.MessageDirection.RECEIVE && it.receivedStatus?.isRead != true }) {
            val isGroup = adapter.isGroup
            val targetId = adapter.token
            // Only the conversation type differs between the branches. Group chats clear as GROUP
            // and all others as PRIVATE, both keyed by the adapter's token as the target id.
            if (isGroup) {
                val messageHelper = ImManager.InstanceHolder.instance.messageHelper
                RongIMClient.getInstance().clearMessagesUnreadStatus(
                    Conversation.ConversationType.GROUP,
                    targetId,
                    ClearUnreadCallback(messageHelper, targetId)
                )
            } else {
                val messageHelper = ImManager.InstanceHolder.instance.messageHelper
                RongIMClient.getInstance().clearMessagesUnreadStatus(
                    Conversation.ConversationType.PRIVATE,
                    targetId,
                    ClearUnreadCallback(messageHelper, targetId)
                )
            }
        }
        // The sort is stable, so messages with equal sent times keep their fetched order.
        val sortedList = list.sortedWith(MessageTimeComparator()).toMutableList()
        LogUtils.infoFormat("EaseMessageAdapter", "排序后的融云历史消息--是这里是空吗${sortedList}")
        return sortedList

    }
}
