package app.chat.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public final class InsertMessageCallback extends RongIMClient.ResultCallback<Message> {
    public final ii.t_2 emitter;

    public InsertMessageCallback(InsertMessageObservable observable, ii.t_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Message message) {
        ((vi.b0_2.a_2) emitter).onNext(true);
        ((vi.b0_2.a_2) emitter).onComplete();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ((vi.b0_2.a_2) emitter).a(new Throwable(errorCode.toString()));
    }
}
