package app.chat.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public final class SetReceivedStatusObservable implements ii.u_2<Boolean> {
    public final int messageId;
    public final Message.ReceivedStatus receivedStatus;

    public SetReceivedStatusObservable(ChatMessageSender parent, int messageId, Message.ReceivedStatus receivedStatus) {
        this.messageId = messageId;
        this.receivedStatus = receivedStatus;
    }

    @Override
    public void d(vi.b0_2.a_2 emitter) throws Exception {
        RongIMClient.getInstance().setMessageReceivedStatus(messageId, receivedStatus, new SetReceivedStatusCallback(SetReceivedStatusObservable.this, emitter));
    }
}
