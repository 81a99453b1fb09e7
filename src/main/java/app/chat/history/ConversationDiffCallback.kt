/*
 * Drives the list diff for conversation rows: two rows match when their target ids are equal, and
 * a matched row is redrawn only when its pin flag, latest message id, unread count or sent time
 * changes.
 */
package app.chat.history

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback

import io.rong.imlib.model.Conversation

class ConversationDiffCallback(list: List<Conversation>) : BaseQuickDiffCallback<Conversation>(list) {
    override fun areContentsTheSame(oldItem: Conversation, newItem: Conversation): Boolean {
        return oldItem.isTop == newItem.isTop &&
                oldItem.latestMessageId == newItem.latestMessageId &&
                oldItem.unreadMessageCount == newItem.unreadMessageCount &&
                oldItem.sentTime == newItem.sentTime
    }

    override fun areItemsTheSame(oldItem: Conversation, newItem: Conversation): Boolean {
        return oldItem.targetId == newItem.targetId
    }

}
