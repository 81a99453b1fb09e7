// Stand-in for the RongCloud IM SDK (not the real library): listener types of channel conversations.
package io.rong.imlib;

public interface IConversationChannelListener {

    interface ConversationChannelSyncConversationReadStatusListener {
    }

    interface ConversationChannelTypingStatusListener {
    }
}
