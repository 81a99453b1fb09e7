package app.chat.im;

import io.rong.imlib.RongIMClient;
import io.reactivex.rxjava3.core.ObservableEmitter;

public final class DeleteMessagesCallback extends RongIMClient.ResultCallback<Boolean> {
    public final ObservableEmitter emitter;

    public DeleteMessagesCallback(DeleteMessagesObservable observable, ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        emitter.onNext(aBoolean);
        emitter.onComplete();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        emitter.tryOnError(new Throwable(errorCode.getMessage()));
    }
}
