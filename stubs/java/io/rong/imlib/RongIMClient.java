// Stand-in for the RongCloud IM SDK (not the real library): connect always succeeds (the user id is the token), sent messages are kept in memory and handed to the receive listener, receiveMessage plays another user's message arriving, and callbacks answer on the main looper.
package io.rong.imlib;

import android.text.TextUtils;

import io.rong.common.rlog.RLog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.Map;

public class RongIMClient {

    private static final String TAG = "RongIMClient";

    private static final RongIMClient INSTANCE = new RongIMClient();

    private static volatile OnReceiveMessageListener receiveMessageListener;

    private static volatile ConnectionStatusListener connectionStatusListener;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    // ---- connection ----

    /** An empty token fails with RC_CONN_TOKEN_INCORRECT; any other token signs in as the user id equal to the token. */
    public static void connect(final String token, final ConnectCallback callback) {
        // The whole connect runs later in one task on the main looper and reaches no server, so a
        // status listener sees CONNECTING and CONNECTED back to back. Unlike the SDK, it never
        // reports a wait, a timeout or a network failure.
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    if (callback != null) {
                        callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                    }
                    return;
                }
                notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
                RongCoreClient.getInstance().signIn(token);
                if (callback != null) {
                    callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                }
                notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongCoreClient.getInstance().isConnected() ? ConnectionStatusListener.ConnectionStatus.CONNECTED
                : ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    }

    public void logout() {
        RongCoreClient.getInstance().signOut();
        post(new Runnable() {
            @Override
            public void run() {
                notifyStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
            }
        });
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** Accepted; every message class is usable without registration here. */
    public static void registerMessageType(Class<? extends MessageContent> messageContentClass) {
        RLog.d(TAG, "registerMessageType " + messageContentClass.getName());
    }

    private static void notifyStatus(ConnectionStatusListener.ConnectionStatus status) {
        ConnectionStatusListener listener = connectionStatusListener;
        if (listener != null) {
            listener.onChanged(status);
        }
    }

    /** Hands a message to the receive listener; called on the main looper. */
    static void deliver(Message message) {
        OnReceiveMessageListener listener = receiveMessageListener;
        if (listener != null) {
            // This always passes 0 as left. The SDK passes how many messages of the current batch
            // are still to come, so a listener that waits for left to reach 0 before refreshing
            // will refresh on every message here.
            listener.onReceived(message, 0);
        }
    }

    private static void post(Runnable runnable) {
        RongCoreClient.mHandler.post(runnable);
    }

    /**
     * This never calls onError. Each stubbed query answers with success, posted to the main looper
     * even when the value is already known. In the SDK, a failed database or network call reaches
     * onError.
     */
    private static <T> void answer(final ResultCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    private static void answer(final OperationCallback callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    // ---- messages ----

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        Message message = Message.obtain(targetId, type, content);
        RongCoreClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCoreCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (callback != null) {
                    callback.onAttached(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(Message message, IRongCoreEnum.CoreErrorCode errorCode) {
                if (callback != null) {
                    // The core error is mapped by its number, and here only 405 has its own
                    // constant. Every other failure therefore reaches the caller as UNKNOWN (-1),
                    // while the SDK's ErrorCode has a constant for each of its codes.
                    callback.onError(message, ErrorCode.valueOf(errorCode.getValue()));
                }
            }
        });
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus, MessageContent content, long sentTime, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(RongCoreClient.getInstance().getCurrentUserId());
        message.setSentStatus(sentStatus);
        message.setSentTime(sentTime);
        answer(callback, RongCoreClient.copy(RongCoreClient.getInstance().saveMessage(message)));
    }

    /** Keeps a message as received from senderUserId (as the real SDK's local insert does). */
    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId, Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime, ResultCallback<Message> callback) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(senderUserId);
        message.setReceivedStatus(receivedStatus);
        message.setSentTime(sentTime);
        message.setReceivedTime(sentTime);
        answer(callback, RongCoreClient.copy(RongCoreClient.getInstance().saveMessage(message)));
    }

    /**
     * What the IM server does when senderUserId sends the signed-in user a message: it is kept as received (unread,
     * now) and handed to the receive listener, as the SDK hands an arriving message.
     */
    public void receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        insertIncomingMessage(type, targetId, senderUserId, new Message.ReceivedStatus(0), content, System.currentTimeMillis(), new ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                deliver(message);
            }

            @Override
            public void onError(ErrorCode e) {
            }
        });
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        answer(callback, RongCoreClient.getInstance().olderMessages(type, targetId, null, oldestMessageId, count));
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName, int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        answer(callback, RongCoreClient.getInstance().olderMessages(type, targetId, objectName, oldestMessageId, count));
    }

    public void getMessageCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        answer(callback, RongCoreClient.getInstance().messageCount(type, targetId));
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, ResultCallback<Boolean> callback) {
        answer(callback, RongCoreClient.getInstance().setReceivedStatus(messageId, receivedStatus));
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        answer(callback, RongCoreClient.getInstance().removeMessages(messageIds));
    }

    /** Merges the entries into the expansion of the message with this uid. */
    public void updateMessageExpansion(Map<String, String> expansion, String messageUId, OperationCallback callback) {
        RongCoreClient.getInstance().updateExpansion(messageUId, expansion);
        answer(callback);
    }

    // ---- conversations and unread counts ----

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        answer(callback, RongCoreClient.getInstance().conversation(type, targetId));
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... conversationTypes) {
        answer(callback, RongCoreClient.getInstance().conversationList(conversationTypes));
    }

    /** Removes the conversations of the given types, and their messages; with no types, all of them. */
    public void clearConversations(ResultCallback<Boolean> callback, Conversation.ConversationType... conversationTypes) {
        RongCoreClient.getInstance().clearConversations(conversationTypes);
        answer(callback, Boolean.TRUE);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        answer(callback, RongCoreClient.getInstance().unreadCount(type, targetId));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        answer(callback, RongCoreClient.getInstance().clearUnread(type, targetId));
    }

    // ---- blacklist ----

    public void addToBlacklist(String userId, OperationCallback callback) {
        RongCoreClient.getInstance().addToBlacklist(userId);
        answer(callback);
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        RongCoreClient.getInstance().removeFromBlacklist(userId);
        answer(callback);
    }

    public void getBlacklist(GetBlacklistCallback callback) {
        answer(callback, RongCoreClient.getInstance().blacklist());
    }

    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        answer(callback, RongCoreClient.getInstance().isInBlacklist(userId) ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
    }

    // ---- callback and listener types ----

    public abstract static class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {

        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class GetBlacklistCallback extends ResultCallback<String[]> {
    }

    public abstract static class ConnectCallback {

        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus databaseOpenStatus);
    }

    public interface OnReceiveMessageListener {

        boolean onReceived(Message message, int left);
    }

    /** Receive listener with the package and offline flags; the stand-in reports both as false. */
    public abstract static class OnReceiveMessageWrapperListener implements OnReceiveMessageListener {

        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);

        @Override
        public boolean onReceived(Message message, int left) {
            return onReceived(message, left, false, false);
        }
    }

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        /**
         * Only three states exist here. The SDK's enum also has states such as NETWORK_UNAVAILABLE
         * and KICKED_OFFLINE_BY_OTHER_CLIENT, which this stub can never report.
         */
        enum ConnectionStatus {
            CONNECTED, CONNECTING, UNCONNECTED
        }
    }

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        REJECTED_BY_BLACKLIST(405, "rejected by blacklist");

        /** Read as a property by callers (errorCode.code). */
        public final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode c : values()) {
                if (c.code == code) {
                    return c;
                }
            }
            return UNKNOWN;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_NOT_AUTHRORIZED(31002),
        RC_CONN_TOKEN_INCORRECT(31004);

        private final int code;

        ConnectionErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST
    }
}
