package app.chat.im;

import io.rong.imlib.RongIMClient;

public final class DeleteMessagesCallback extends RongIMClient.ResultCallback<Boolean> {
    public final ii.t_2 emitter;

    public DeleteMessagesCallback(DeleteMessagesObservable observable, ii.t_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        ((vi.b0_2.a_2) emitter).onNext(aBoolean);
        ((vi.b0_2.a_2) emitter).onComplete();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ((vi.b0_2.a_2) emitter).a(new Throwable(errorCode.getMessage()));
    }
}
