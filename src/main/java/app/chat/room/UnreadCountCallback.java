package app.chat.room;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Answers a conversation-list request on the emitter: the unread messages summed over the
 * conversations, then completion; a failed request ends the emitter with an error.
 */
public final class UnreadCountCallback extends RongIMClient.ResultCallback<List<Conversation>> {
    public final ObservableEmitter emitter;

    public UnreadCountCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(List<Conversation> conversations) {
        int count = 0;
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                count += conversation.getUnreadMessageCount();
            }
        }
        emitter.onNext(count);
        emitter.onComplete();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        emitter.onError(new RuntimeException("getConversationList failed: " + errorCode));
    }
}
