/*
 * Wraps the IM client's pin call in an observable. Nothing is sent until a subscriber arrives, and
 * each subscription makes a new call. The client's callback is mapped onto the emitter: success
 * emits one value and then completes, and failure ends the stream with an error.
 */
package app.chat.im;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.rong.imlib.ChannelClient;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.model.Conversation;

/**
 * Pins (isTop true) or unpins the conversation of targetId and emits whether the IM client did it;
 * a failing code becomes an error.
 */
public final class SetConversationTopAction implements ObservableOnSubscribe<Boolean> {
    public final ChatMessageSender sender;
    public final Conversation.ConversationType type;
    public final String targetId;
    public final boolean isTop;

    public SetConversationTopAction(ChatMessageSender sender, Conversation.ConversationType type, String targetId, boolean isTop) {
        this.sender = sender;
        this.type = type;
        this.targetId = targetId;
        this.isTop = isTop;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        ChannelClient.getInstance().setConversationToTop(type, targetId, "", isTop, false, new IRongCoreCallback.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The client's Boolean is passed on unchanged, so a false result still arrives as
                // a value and not as an error.
                emitter.onNext(result);
                emitter.onComplete();
            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode e) {
                // Only the error code's enum name is kept, as the Throwable's message, so
                // subscribers get no numeric code.
                emitter.onError(new Throwable(e.name()));
            }
        });
    }
}
