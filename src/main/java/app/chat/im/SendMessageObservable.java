package app.chat.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public final class SendMessageObservable implements ii.u_2<Message> {
    public final Conversation.ConversationType conversationType;
    public final String targetId;
    public final MessageContent content;

    public SendMessageObservable(ChatMessageSender parent, Conversation.ConversationType conversationType, String targetId, MessageContent content) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.content = content;
    }

    @Override
    public void d(vi.b0_2.a_2 emitter) throws Exception {
        RongIMClient.getInstance().sendMessage(conversationType, targetId, content, null, null, new SendMessageEmitterCallback(SendMessageObservable.this, emitter));
    }
}
