/*
 * Applies one fetched page of history to the message adapter. It records paging state on the
 * adapter and treats the first message as the oldest. In a group chat it refreshes the cached
 * sender profiles. It then replaces the list or prepends the page, and finally turns pull-up
 * fetching on or off.
 */
package app.chat.history

import com.zenmelin.app.chat.adapter.EaseMessageAdapter

import app.chat.im.ImManager
import app.chat.im.ReadyFlag
import app.util2.LogUtils

import io.reactivex.rxjava3.functions.Consumer
import io.rong.imlib.model.Message

class HistoryLoadConsumer(
    private val adapter: EaseMessageAdapter,
    private val refresh: Boolean,
    private val scrollToBottom: Boolean
) : Consumer<List<Message>> {
    override fun accept(messages: List<Message>) {
        LogUtils.infoFormat("EaseMessageAdapter", "历史聊天消息获取成功--isGroupConversation=${adapter.isGroup}--size=${messages.size}, lastOldMessageId=${adapter.oldestMessageId}")
        // a full page of 16 means more history may be available
        adapter.fetching = messages.size >= 16
        // The first message's time becomes the start point of the next page request, which
        // HistoryOptionConfigurer reads. An empty page resets it to 0.
        adapter.lastFetchTime = messages.firstOrNull()?.sentTime ?: 0L
        // An empty page keeps the previous oldest id.
        adapter.oldestMessageId = messages.firstOrNull()?.messageId ?: adapter.oldestMessageId
        if (adapter.isGroup) {
            val sessionStore = ImManager.InstanceHolder.instance.sessionStore
            // Walks from newest to oldest. A sender is cached the first time it is missing from
            // the map, or when this message is newer than the cached entry's time.
            for (i in messages.size - 1 downTo 0) {
                val message = messages[i]
                val presentUserMap = sessionStore.easeUsers
                if (!presentUserMap.containsKey(message.senderUserId)) sessionStore.cacheEaseUser(message) else {
                    val user = presentUserMap[messages[i].senderUserId]
                    if (user != null && user.timeMillis < message.sentTime) {
                        sessionStore.cacheEaseUser(message)
                    }
                }
            }
        }
        if (refresh) {
            LogUtils.infoFormat("EaseMessageAdapter", "刷新历史消息：s ize=${messages.size}")
            // Until ReadyFlag is set, the list is replaced outright. After that, a diff keeps the
            // unchanged rows.
            if (ReadyFlag.ready) {
                adapter.setNewDiffData(MessageDiffCallback(messages))
            } else {
                adapter.setNewData(messages)
            }
            if (scrollToBottom) {
                EaseMessageAdapter.scrollToBottom(adapter)
            }
        } else {
            LogUtils.infoFormat("EaseMessageAdapter", "更多历史消息：size=${messages.size}")
            // A load-more page goes above the existing rows, and then the up-fetch indicator is
            // stopped.
            adapter.addData(0, messages)
            adapter.setUpFetching(false)
        }
        adapter.setUpFetchEnable(adapter.fetching)

    }

}
