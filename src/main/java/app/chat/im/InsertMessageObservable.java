package app.chat.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;

public final class InsertMessageObservable implements ObservableOnSubscribe<Boolean> {
    public final Conversation.ConversationType conversationType;
    public final String targetId;
    public final MessageContent content;
    public final long timestamp;

    public InsertMessageObservable(ChatMessageSender parent, Conversation.ConversationType conversationType, String targetId, MessageContent content, long timestamp) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.content = content;
        this.timestamp = timestamp;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        RongIMClient.getInstance().insertOutgoingMessage(conversationType, targetId, Message.SentStatus.SENT, content, timestamp,
                new InsertMessageCallback(InsertMessageObservable.this, emitter));
    }
}
