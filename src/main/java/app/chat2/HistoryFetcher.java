/*
 * Wraps one RongIMClient history query as an Observable source. Each subscription requests up to
 * count messages older than oldestMessageId in the given conversation, and HistoryCallback is left
 * to emit the result.
 */
package app.chat2;

import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.reactivex.rxjava3.core.ObservableEmitter;


public final class HistoryFetcher implements ObservableOnSubscribe {

    public final Conversation.ConversationType conversationType;
    public final String targetId;
    public final int oldestMessageId;
    /**
     * A fixed page size of 16 messages per request; callers cannot change it through the
     * constructor.
     */
    public final int count = 16;

    public HistoryFetcher(Conversation.ConversationType conversationType, String targetId, int oldestMessageId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.oldestMessageId = oldestMessageId;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        RongIMClient.getInstance().getHistoryMessages(this.conversationType, this.targetId, this.oldestMessageId, this.count, (RongIMClient.ResultCallback) new HistoryCallback(emitter));
    }
}
