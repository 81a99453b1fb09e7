// Stand-in for the RongCloud IM SDK (not the real library): no server; conversations, messages and the blacklist live in memory per signed-in user, and callbacks answer on the main looper.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.common.rlog.RLog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.HistoryMessageOption;
import io.rong.imlib.model.InitOption;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class RongCoreClient {

    private static final String TAG = "RongCoreClient";

    /** Every callback of the stand-in is posted here. */
    public static Handler mHandler = new Handler(Looper.getMainLooper());

    private static final RongCoreClient INSTANCE = new RongCoreClient();

    /** One user's local data: conversations by key, each conversation's messages, the blacklist. */
    private static final class Store {
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<String, List<Message>> messages = new HashMap<>();
        final Set<String> blacklist = new LinkedHashSet<>();
    }

    private static final Comparator<Message> BY_TIME = new Comparator<Message>() {
        @Override
        public int compare(Message a, Message b) {
            int byTime = Long.compare(a.getSentTime(), b.getSentTime());
            return byTime != 0 ? byTime : Integer.compare(a.getMessageId(), b.getMessageId());
        }
    };

    /**
     * Nothing is written to disk: each user's conversations, messages and blacklist live only in
     * this map and are lost when the process ends, unlike the SDK, which keeps them in a local
     * database.
     */
    private final Map<String, Store> stores = new HashMap<>();
    private int lastMessageId;
    private Context context;
    private String appKey;
    private String currentUserId;
    private boolean connected;

    private RongCoreClient() {
    }

    public static RongCoreClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey, InitOption initOption) {
        // Only the context and app key are kept; initOption is ignored and no connection is set
        // up, where the SDK applies the option's settings during init.
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.appKey = appKey;
        RLog.i(TAG, "init appKey=" + appKey);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public IRongCoreListener.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        // Only CONNECTED or UNCONNECTED come back, following the flag that signIn and signOut set;
        // the SDK also reports in-between states such as CONNECTING while it reaches the server.
        return connected ? IRongCoreListener.ConnectionStatusListener.ConnectionStatus.CONNECTED
                : IRongCoreListener.ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    }

    /** Returns null when the message may be sent, otherwise the reason it may not. */
    public IRongCoreEnum.CoreErrorCode filterSendMessage(Message message) {
        if (message == null || message.getContent() == null || message.getConversationType() == null
                || TextUtils.isEmpty(message.getTargetId())) {
            return IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR;
        }
        return null;
    }

    public void sendMessage(Message message, String pushContent, String pushData, final IRongCoreCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored and the connection state is not checked: a message
        // that passes filterSendMessage is stored and reported attached and sent in one posted
        // task, while the SDK reports success only after the server accepts the message.
        final IRongCoreEnum.CoreErrorCode error = filterSendMessage(message);
        final Message sent = error == null ? saveSentMessage(message) : message;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    if (callback != null) {
                        callback.onError(sent, error);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onAttached(copyAs(sent, Message.SentStatus.SENDING));
                    callback.onSuccess(copy(sent));
                }
                RongIMClient.deliver(copy(sent));
            }
        });
    }

    public void sendImageMessage(Message message, String pushContent, String pushData, final IRongCoreCallback.SendImageMessageCallback callback) {
        // Nothing is uploaded: the image content is stored as given and no progress comes before
        // onSuccess, whereas the SDK uploads the media first.
        final IRongCoreEnum.CoreErrorCode error = filterSendMessage(message);
        final Message sent = error == null ? saveSentMessage(message) : message;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    if (callback != null) {
                        callback.onError(sent, error);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onAttached(copyAs(sent, Message.SentStatus.SENDING));
                    callback.onSuccess(copy(sent));
                }
                RongIMClient.deliver(copy(sent));
            }
        });
    }

    public void deleteMessages(int[] messageIds, final IRongCoreCallback.ResultCallback<Boolean> callback) {
        final boolean result = removeMessages(messageIds);
        if (callback != null) {
            callback.onCallback(result);
        }
    }

    /**
     * Local history around option's time: DESCEND gives up to count messages sent before it
     * (newest first), ASCEND those sent after it (oldest first). For DESCEND a time of 0 or less
     * means now.
     */
    public void getMessages(Conversation.ConversationType type, String targetId, HistoryMessageOption option, final IRongCoreCallback.IGetMessageCallback callback) {
        // Reads only the in-memory store; the SDK's getMessages can also pull history from the
        // server when local messages run out.
        final List<Message> result = messagesAround(type, targetId, option.getDataTime(), option.getCount(),
                option.getOrder() == HistoryMessageOption.PullOrder.DESCEND.ordinal());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(result, IRongCoreEnum.CoreErrorCode.SUCCESS);
            }
        });
    }

    // ---- connection, used by RongIMClient ----

    synchronized void signIn(String userId) {
        currentUserId = userId;
        connected = true;
    }

    synchronized void signOut() {
        connected = false;
    }

    boolean isConnected() {
        return connected;
    }

    // ---- the in-memory store, used by RongIMClient ----

    private Store store() {
        String key = currentUserId == null ? "" : currentUserId;
        Store store = stores.get(key);
        if (store == null) {
            store = new Store();
            stores.put(key, store);
        }
        return store;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "|" + targetId;
    }

    private static boolean isPersisted(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null || (tag.flag() & MessageTag.ISPERSISTED) == MessageTag.ISPERSISTED;
    }

    static String objectName(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    /** Gives an outgoing message its id, uid, sender, time and SENT status, and stores it. */
    synchronized Message saveSentMessage(Message message) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENT);
        return saveMessage(message);
    }

    /** Stores a message whose direction, status and time are already set. */
    synchronized Message saveMessage(Message message) {
        message.setMessageId(++lastMessageId);
        if (message.getUId() == null) {
            message.setUId(UUID.randomUUID().toString());
        }
        if (!isPersisted(message.getContent())) {
            return message;
        }
        Store store = store();
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> list = store.messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            store.messages.put(key, list);
        }
        list.add(message);
        Collections.sort(list, BY_TIME);
        Conversation conversation = store.conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setConversationType(message.getConversationType());
            conversation.setTargetId(message.getTargetId());
            conversation.setChannelId(message.getChannelId());
            store.conversations.put(key, conversation);
        }
        updateLatest(conversation, list);
        return message;
    }

    private static void updateLatest(Conversation conversation, List<Message> list) {
        Message latest = list.isEmpty() ? null : list.get(list.size() - 1);
        conversation.setLatestMessage(latest == null ? null : latest.getContent());
        conversation.setLatestMessageId(latest == null ? 0 : latest.getMessageId());
        conversation.setSentTime(latest == null ? 0 : latest.getSentTime());
    }

    private List<Message> sorted(Conversation.ConversationType type, String targetId) {
        List<Message> list = store().messages.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    /**
     * Up to count messages older than the message with oldestMessageId (0 or less, or an unknown
     * id, means from the newest), newest first, limited to objectName when it is given.
     */
    synchronized List<Message> olderMessages(Conversation.ConversationType type, String targetId, String objectName, int oldestMessageId, int count) {
        List<Message> list = sorted(type, targetId);
        int end = list.size();
        if (oldestMessageId > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getMessageId() == oldestMessageId) {
                    end = i;
                    break;
                }
            }
        }
        List<Message> result = new ArrayList<>();
        for (int i = end - 1; i >= 0 && (count <= 0 || result.size() < count); i--) {
            Message message = list.get(i);
            if (objectName == null || objectName.equals(objectName(message.getContent()))) {
                result.add(copy(message));
            }
        }
        return result;
    }

    synchronized List<Message> messagesAround(Conversation.ConversationType type, String targetId, long dataTime, int count, boolean before) {
        List<Message> list = sorted(type, targetId);
        List<Message> result = new ArrayList<>();
        if (before) {
            long anchor = dataTime <= 0 ? Long.MAX_VALUE : dataTime;
            for (int i = list.size() - 1; i >= 0 && (count <= 0 || result.size() < count); i--) {
                if (list.get(i).getSentTime() < anchor) {
                    result.add(copy(list.get(i)));
                }
            }
        } else {
            for (int i = 0; i < list.size() && (count <= 0 || result.size() < count); i++) {
                if (list.get(i).getSentTime() > dataTime) {
                    result.add(copy(list.get(i)));
                }
            }
        }
        return result;
    }

    synchronized Conversation conversation(Conversation.ConversationType type, String targetId) {
        Conversation conversation = store().conversations.get(key(type, targetId));
        return conversation == null ? null : snapshot(conversation);
    }

    /** Conversations of the given types (all when none are given), top ones first, then newest first. */
    synchronized List<Conversation> conversationList(Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        for (Conversation conversation : store().conversations.values()) {
            if (matches(conversation.getConversationType(), types)) {
                result.add(snapshot(conversation));
            }
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return result;
    }

    private static boolean matches(Conversation.ConversationType type, Conversation.ConversationType... types) {
        if (types == null || types.length == 0) {
            return true;
        }
        for (Conversation.ConversationType t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    synchronized void clearConversations(Conversation.ConversationType... types) {
        Store store = store();
        Iterator<Map.Entry<String, Conversation>> it = store.conversations.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Conversation> entry = it.next();
            if (matches(entry.getValue().getConversationType(), types)) {
                store.messages.remove(entry.getKey());
                it.remove();
            }
        }
    }

    synchronized int messageCount(Conversation.ConversationType type, String targetId) {
        return sorted(type, targetId).size();
    }

    /** Received messages not yet marked read. */
    synchronized int unreadCount(Conversation.ConversationType type, String targetId) {
        int count = 0;
        for (Message message : sorted(type, targetId)) {
            if (message.getMessageDirection() == Message.MessageDirection.RECEIVE
                    && (message.getReceivedStatus() == null || !message.getReceivedStatus().isRead())) {
                count++;
            }
        }
        return count;
    }

    synchronized boolean clearUnread(Conversation.ConversationType type, String targetId) {
        for (Message message : sorted(type, targetId)) {
            Message.ReceivedStatus status = message.getReceivedStatus();
            if (message.getMessageDirection() == Message.MessageDirection.RECEIVE && (status == null || !status.isRead())) {
                message.setReceivedStatus(new Message.ReceivedStatus((status == null ? 0 : status.getFlag()) | 1));
            }
        }
        return true;
    }

    private Message find(int messageId, String uId) {
        for (List<Message> list : store().messages.values()) {
            for (Message message : list) {
                if (uId != null ? uId.equals(message.getUId()) : message.getMessageId() == messageId) {
                    return message;
                }
            }
        }
        return null;
    }

    synchronized boolean setReceivedStatus(int messageId, Message.ReceivedStatus status) {
        Message message = find(messageId, null);
        if (message == null) {
            return false;
        }
        message.setReceivedStatus(status);
        return true;
    }

    synchronized boolean updateExpansion(String messageUId, Map<String, String> expansion) {
        Message message = find(0, messageUId);
        if (message == null) {
            return false;
        }
        HashMap<String, String> merged = message.getExpansion() == null
                ? new HashMap<String, String>() : new HashMap<>(message.getExpansion());
        merged.putAll(expansion);
        message.setExpansion(merged);
        return true;
    }

    synchronized boolean removeMessages(int[] messageIds) {
        if (messageIds == null || messageIds.length == 0) {
            return false;
        }
        Set<Integer> ids = new LinkedHashSet<>();
        for (int id : messageIds) {
            ids.add(id);
        }
        Store store = store();
        for (Map.Entry<String, List<Message>> entry : store.messages.entrySet()) {
            boolean changed = false;
            Iterator<Message> it = entry.getValue().iterator();
            while (it.hasNext()) {
                if (ids.contains(it.next().getMessageId())) {
                    it.remove();
                    changed = true;
                }
            }
            Conversation conversation = store.conversations.get(entry.getKey());
            if (changed && conversation != null) {
                updateLatest(conversation, entry.getValue());
            }
        }
        return true;
    }

    synchronized void addToBlacklist(String userId) {
        // The blacklist is kept only in this in-memory set for the signed-in user and is sent
        // nowhere, while the SDK keeps the blacklist on the server.
        store().blacklist.add(userId);
    }

    synchronized void removeFromBlacklist(String userId) {
        store().blacklist.remove(userId);
    }

    synchronized boolean isInBlacklist(String userId) {
        return store().blacklist.contains(userId);
    }

    synchronized String[] blacklist() {
        Set<String> blacklist = store().blacklist;
        return blacklist.toArray(new String[0]);
    }

    /** Copies handed to callers, so their changes do not reach the store. */
    static Message copy(Message message) {
        return copyAs(message, message.getSentStatus());
    }

    private static Message copyAs(Message message, Message.SentStatus sentStatus) {
        Message copy = Message.obtain(message.getTargetId(), message.getConversationType(), message.getChannelId(), message.getContent());
        copy.setMessageId(message.getMessageId());
        copy.setUId(message.getUId());
        copy.setMessageDirection(message.getMessageDirection());
        copy.setSenderUserId(message.getSenderUserId());
        copy.setReceivedStatus(message.getReceivedStatus());
        copy.setSentStatus(sentStatus);
        copy.setReceivedTime(message.getReceivedTime());
        copy.setSentTime(message.getSentTime());
        copy.setExpansion(message.getExpansion() == null ? null : new HashMap<>(message.getExpansion()));
        copy.setCanIncludeExpansion(message.isCanIncludeExpansion());
        copy.setReadReceiptInfo(message.getReadReceiptInfo());
        return copy;
    }

    private Conversation snapshot(Conversation conversation) {
        Conversation copy = new Conversation();
        copy.setConversationType(conversation.getConversationType());
        copy.setTargetId(conversation.getTargetId());
        copy.setChannelId(conversation.getChannelId());
        copy.setLatestMessage(conversation.getLatestMessage());
        copy.setLatestMessageId(conversation.getLatestMessageId());
        copy.setSentTime(conversation.getSentTime());
        copy.setTop(conversation.isTop());
        copy.setUnreadMessageCount(unreadCount(conversation.getConversationType(), conversation.getTargetId()));
        return copy;
    }
}
