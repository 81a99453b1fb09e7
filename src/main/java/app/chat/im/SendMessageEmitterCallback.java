package app.chat.im;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public final class SendMessageEmitterCallback implements IRongCallback.ISendMessageCallback {
    public final ii.t_2 emitter;

    public SendMessageEmitterCallback(SendMessageObservable observable, ii.t_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onSuccess(Message message) {
        ((vi.b0_2.a_2) emitter).onNext(message);
        ((vi.b0_2.a_2) emitter).onComplete();
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        ((vi.b0_2.a_2) emitter).a(new Throwable(errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST ? "您已经被拉黑，无法发送" : errorCode.getMessage()));
    }
}
