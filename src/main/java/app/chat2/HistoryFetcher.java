package app.chat2;

import ii.u_2;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import vi.b0_2;

public final class HistoryFetcher implements u_2 {

    public final Conversation.ConversationType conversationType;
    public final String targetId;
    public final int oldestMessageId;
    /**
     * Each request asks for at most 16 messages older than oldestMessageId.
     */
    public final int count = 16;

    public HistoryFetcher(Conversation.ConversationType conversationType, String targetId, int oldestMessageId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.oldestMessageId = oldestMessageId;
    }

    /**
     * Results and errors reach the emitter through HistoryCallback.
     */
    @Override
    public final void d(b0_2.a_2 emitter) {
        RongIMClient.getInstance().getHistoryMessages(this.conversationType, this.targetId, this.oldestMessageId, this.count, new HistoryCallback(emitter));
    }
}
