/*
 * Bridges one Rong core history-message query into an RxJava emitter, so a single callback result
 * becomes a stream that emits once and ends.
 */
package app.chat2;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.HistoryMessageOption;
import io.rong.imlib.model.Message;

/**
 * Hands the local history of one conversation (targetId, type, option) to the emitter: the list
 * (empty when null), then completion; a failing code becomes an error.
 */
public final class HistoryMessagesCallback implements IRongCoreCallback.IGetMessageCallback {
    public final ObservableEmitter<List<Message>> emitter;
    public final String targetId;
    public final Conversation.ConversationType conversationType;
    public final HistoryMessageOption option;

    public HistoryMessagesCallback(ObservableEmitter<List<Message>> emitter, String targetId,
                                   Conversation.ConversationType conversationType, HistoryMessageOption option) {
        this.emitter = emitter;
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.option = option;
    }

    @Override
    public void onComplete(List<Message> messages, IRongCoreEnum.CoreErrorCode errorCode) {
        // A disposed emitter has no subscriber left, so the result is dropped instead of being
        // emitted.
        if (emitter.isDisposed()) return;
        // Only SUCCESS counts as success; every other code takes the error branch.
        if (errorCode == IRongCoreEnum.CoreErrorCode.SUCCESS) {
            emitter.onNext(messages != null ? messages : new ArrayList<>());
            emitter.onComplete();
        } else {
            // The Throwable's message is just the code's enum name, so subscribers can tell
            // failures apart only by that text.
            emitter.onError(new Throwable(errorCode.name()));
        }
    }
}
