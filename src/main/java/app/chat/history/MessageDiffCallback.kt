/*
 * Drives the message list diff: messages match by message id, and a matched row is redrawn when
 * its sent status, received status, extra text or content object differs.
 */
package app.chat.history

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback

import io.rong.imlib.model.Message

class MessageDiffCallback(messageList: List<Message>) : BaseQuickDiffCallback<Message>(messageList) {
    override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean {
        return oldItem.getSentStatus() == newItem.getSentStatus()
                && oldItem.receivedStatus == newItem.receivedStatus
                && oldItem.getExtra() == newItem.getExtra()
                && oldItem.getContent() == newItem.getContent()
    }

    override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean {
        return oldItem.messageId == newItem.messageId
    }

}
