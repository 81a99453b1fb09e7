package app.chat.im;

import io.rong.imlib.RongIMClient;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;

public final class DeleteMessagesObservable implements ObservableOnSubscribe<Boolean> {
    public final int[] ids;

    public DeleteMessagesObservable(ChatMessageSender parent, int[] ids) {
        this.ids = ids;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        RongIMClient.getInstance().deleteMessages(ids, new DeleteMessagesCallback(DeleteMessagesObservable.this, emitter));
    }
}
