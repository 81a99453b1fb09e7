package app.chat.im;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * The IM manager's message sender: sends and stores messages through Rong.
 */
public final class ChatMessageSender {

    /** Answer of a check made through Rong, e.g. whether the unread count reached a value. */
    public interface ResultListener {
        void onResult(boolean result);
    }

    /** Sends content to targetId when subscribed; emits the sent message. */
    public Observable<Message> createSendObservable(String targetId, Conversation.ConversationType conversationType, MessageContent content) {
        return Observable.create(new SendMessageObservable(this, conversationType, targetId, content));
    }

    /** Stores content as a sent message of the private conversation with targetId, without sending it. */
    public void saveOutgoingMessage(String targetId, MessageContent content) {
        Observable.create(new InsertMessageObservable(this, Conversation.ConversationType.PRIVATE, targetId, content, System.currentTimeMillis()))
                .subscribeOn(Schedulers.io())
                .subscribe(inserted -> ImManager.log("保存本地消息 %s", inserted), Throwable::printStackTrace);
    }
}
