package app.chat.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public final class GetConversationCallback extends RongIMClient.ResultCallback<Conversation> {
    public final ii.t_2 emitter;

    public GetConversationCallback(GetConversationObservable observable, ii.t_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Conversation conversation) {
        ((vi.b0_2.a_2) emitter).onNext(conversation);
        ((vi.b0_2.a_2) emitter).onComplete();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ((vi.b0_2.a_2) emitter).a(new Throwable(errorCode.getMessage()));
    }
}
