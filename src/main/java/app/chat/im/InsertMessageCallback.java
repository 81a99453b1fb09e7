package app.chat.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.reactivex.rxjava3.core.ObservableEmitter;

public final class InsertMessageCallback extends RongIMClient.ResultCallback<Message> {
    public final ObservableEmitter emitter;

    public InsertMessageCallback(InsertMessageObservable observable, ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Message message) {
        emitter.onNext(true);
        emitter.onComplete();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        emitter.tryOnError(new Throwable(errorCode.toString()));
    }
}
