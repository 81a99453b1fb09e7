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
        ((ObservableEmitter) emitter).onNext(true);
        ((ObservableEmitter) emitter).onComplete();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ((ObservableEmitter) emitter).tryOnError(new Throwable(errorCode.toString()));
    }
}
