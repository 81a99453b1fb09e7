package app.chat.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;

public final class GetConversationObservable implements ObservableOnSubscribe<Conversation> {
    public final Conversation.ConversationType conversationType;
    public final String targetId;

    public GetConversationObservable(ChatMessageSender parent, Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        RongIMClient.getInstance().getConversation(conversationType, targetId, new GetConversationCallback(GetConversationObservable.this, emitter));
    }
}
