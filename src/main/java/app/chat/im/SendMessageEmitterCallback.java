package app.chat.im;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.reactivex.rxjava3.core.ObservableEmitter;

public final class SendMessageEmitterCallback implements IRongCallback.ISendMessageCallback {
    public final ObservableEmitter emitter;

    public SendMessageEmitterCallback(SendMessageObservable observable, ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onSuccess(Message message) {
        emitter.onNext(message);
        emitter.onComplete();
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        emitter.tryOnError(new Throwable(errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST ? "您已经被拉黑，无法发送" : errorCode.getMessage()));
    }
}
