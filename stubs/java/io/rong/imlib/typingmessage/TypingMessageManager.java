// Stand-in for the RongCloud IM SDK (not the real library): typing indicator; typing is never shown and sends are only logged.
package io.rong.imlib.typingmessage;

import io.rong.common.rlog.RLog;
import io.rong.imlib.IConversationChannelListener;
import io.rong.imlib.model.Conversation;

import java.util.Collection;
import java.util.Collections;

public class TypingMessageManager {

    private static final String TAG = "TypingMessageManager";

    private static final TypingMessageManager INSTANCE = new TypingMessageManager();

    private IConversationChannelListener.ConversationChannelTypingStatusListener channelTypingStatusListener;

    public static TypingMessageManager getInstance() {
        return INSTANCE;
    }

    public boolean isShowMessageTyping() {
        return false;
    }

    public void setTypingEnd(Conversation.ConversationType type, String targetId, String channelId) {
    }

    /**
     * Always empty, since this stub keeps no typing state; the SDK returns the users currently
     * typing in the conversation.
     */
    public Collection<TypingStatus> getTypingUserListFromConversation(Conversation.ConversationType type, String targetId, String channelId) {
        return Collections.emptyList();
    }

    public void setConversationChannelTypingStatusListener(IConversationChannelListener.ConversationChannelTypingStatusListener listener) {
        this.channelTypingStatusListener = listener;
    }

    public void sendTypingMessage(Conversation.ConversationType type, String targetId, String channelId, String typingContentType) {
        RLog.d(TAG, "sendTypingMessage " + type + " " + targetId + " " + typingContentType);
    }
}
