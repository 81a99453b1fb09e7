package app.chat.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.reactivex.rxjava3.core.ObservableEmitter;

public final class GetConversationCallback extends RongIMClient.ResultCallback<Conversation> {
    public final ObservableEmitter emitter;

    public GetConversationCallback(GetConversationObservable observable, ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Conversation conversation) {
        emitter.onNext(conversation);
        emitter.onComplete();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        emitter.tryOnError(new Throwable(errorCode.getMessage()));
    }
}
