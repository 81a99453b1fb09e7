package app.chat.im;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenmelin.app.chat.model.EaseUser;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.rong.imlib.IRongCallback;
import app.callback.MessageSendCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * The IM manager's message sender: sends and stores messages through Rong.
 */
public final class ChatMessageSender {
    /** The peer of the open chat, that sendToChatUser sends to, is the login helper's pending user, which the rows of its messages read. */
    public EaseUser getTargetUser() {
        return ImManager.InstanceHolder.instance.loginHelper.pendingUser;
    }

    public void setTargetUser(EaseUser user) {
        ImManager.InstanceHolder.instance.loginHelper.pendingUser = user;
    }

    /** The app user of the open chat is the login helper's current user, which the message rows read. */
    public EaseUser getCurrentUser() {
        return ImManager.InstanceHolder.instance.loginHelper.currentUser;
    }

    public void setCurrentUser(EaseUser user) {
        ImManager.InstanceHolder.instance.loginHelper.currentUser = user;
    }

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
    /**
     * Sends content to the peer of the open private chat (targetUser); once sent, onSent refreshes
     * the message list. With no peer nothing is sent.
     */
    public void sendToChatUser(MessageContent content, BaseQuickAdapter.UpFetchListener onSent) {
        EaseUser user = getTargetUser();
        if (user == null) {
            return;
        }
        createSendObservable(user.easeId, Conversation.ConversationType.PRIVATE, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sent -> {
                    if (onSent != null) {
                        onSent.onUpFetch();
                    }
                }, Throwable::printStackTrace);
    }

    /** Sends content to the private conversation targetId; onSent, when given, runs once it is sent. */
    public void sendToTarget(Function0<Unit> onSent, MessageContent content, String targetId) {
        createSendObservable(targetId, Conversation.ConversationType.PRIVATE, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sent -> {
                    if (onSent != null) {
                        onSent.invoke();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Sends message's content again to its conversation (a resend, or a message built by the
     * caller); onSent, when given, refreshes the message list once it is sent.
     */
    public void sendMessage2(Message message, BaseQuickAdapter.UpFetchListener onSent) {
        createSendObservable(message.getTargetId(), message.getConversationType(), message.getContent())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sent -> {
                    if (onSent != null) {
                        onSent.onUpFetch();
                    }
                }, Throwable::printStackTrace);
    }

    /** Sends message's content to its conversation; callback gets Rong's answers. */
    public void send(Message message, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message.getConversationType(), message.getTargetId(), message.getContent(), null, null, callback);
    }

    /** Sends content to the private conversation targetId; callback, when given, hears whether it went out. */
    public void sendMessage(MessageSendCallback callback, MessageContent content, String targetId) {
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, content, null, null, new SendResultCallback(this, callback));
    }

    /** Clears the unread marks of the conversation targetId: a private one when isPrivate, else a group. */
    public void clearUnread(String targetId, boolean isPrivate) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(isPrivate ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.GROUP, targetId, new ClearUnreadCallback(this, targetId));
    }

    /** IM ids this user has blacklisted, as marked on this device. */
    public final java.util.Set<String> blacklisted = new java.util.HashSet<>();

    /** Marks targetId as blacklisted (or no longer) on this device. */
    public void setBlacklisted(String targetId, boolean isBlacklisted) {
        if (isBlacklisted) {
            blacklisted.add(targetId);
        } else {
            blacklisted.remove(targetId);
        }
    }
}
