package app.chat.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public final class GetConversationObservable implements ii.u_2<Conversation> {
    public final Conversation.ConversationType conversationType;
    public final String targetId;

    public GetConversationObservable(ChatMessageSender parent, Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    @Override
    public void d(vi.b0_2.a_2 emitter) throws Exception {
        RongIMClient.getInstance().getConversation(conversationType, targetId, new GetConversationCallback(GetConversationObservable.this, emitter));
    }
}
