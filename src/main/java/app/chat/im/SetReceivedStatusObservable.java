package app.chat.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;

public final class SetReceivedStatusObservable implements ObservableOnSubscribe<Boolean> {
    public final int messageId;
    public final Message.ReceivedStatus receivedStatus;

    public SetReceivedStatusObservable(ChatMessageSender parent, int messageId, Message.ReceivedStatus receivedStatus) {
        this.messageId = messageId;
        this.receivedStatus = receivedStatus;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        RongIMClient.getInstance().setMessageReceivedStatus(messageId, receivedStatus, new SetReceivedStatusCallback(SetReceivedStatusObservable.this, emitter));
    }
}
