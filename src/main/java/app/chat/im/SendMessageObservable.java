package app.chat.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;

public final class SendMessageObservable implements ObservableOnSubscribe<Message> {
    public final Conversation.ConversationType conversationType;
    public final String targetId;
    public final MessageContent content;

    public SendMessageObservable(ChatMessageSender parent, Conversation.ConversationType conversationType, String targetId, MessageContent content) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.content = content;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        RongIMClient.getInstance().sendMessage(conversationType, targetId, content, null, null, new SendMessageEmitterCallback(SendMessageObservable.this, emitter));
    }
}
