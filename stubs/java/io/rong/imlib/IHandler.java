// Stand-in for the RongCloud IM SDK (not the real library): the SDK's service interface as ChannelClient calls it; nothing implements it here.
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.RemoteHistoryMsgOption;
import io.rong.imlib.model.SearchConversationResult;

import java.util.List;

/**
 * Unlike the SDK's AIDL interface, this one extends no android.os.IInterface and has no nested
 * Stub or Proxy, so it cannot be bound to a service or cross processes; it only fixes the method
 * signatures that callers compile against.
 */
public interface IHandler {

    void getConversationListByBatch(String channelId, int batchCount, IGetConversationListWithProcessCallback callback) throws RemoteException;

    void getConversationListOfTypesByBatch(String channelId, int[] types, int batchCount, IGetConversationListWithProcessCallback callback) throws RemoteException;

    void getTopConversationList(int[] types, String channelId, int batchCount, IGetConversationListWithProcessCallback callback) throws RemoteException;

    void getConversationListByPage(int[] types, long timeStamp, int count, String channelId, int batchCount, IGetConversationListWithProcessCallback callback) throws RemoteException;

    List<Conversation> getBlockedConversationList(int[] types, String channelId) throws RemoteException;

    Conversation getConversation(int type, String targetId, String channelId) throws RemoteException;

    boolean updateConversationInfo(int type, String targetId, String channelId, String title, String portrait) throws RemoteException;

    boolean removeConversation(int type, String targetId, String channelId) throws RemoteException;

    boolean setConversationTopStatus(int type, String targetId, String channelId, boolean isTop, boolean needCreate) throws RemoteException;

    int getTotalUnreadCount(String channelId) throws RemoteException;

    int getUnreadCountById(int type, String targetId, String channelId) throws RemoteException;

    int getUnreadCount(String channelId, int[] types) throws RemoteException;

    int getUnreadCountWithDND(String channelId, int[] types, boolean containBlocked) throws RemoteException;

    int getMessageCount(int type, String targetId, String channelId) throws RemoteException;

    List<Message> getNewestMessages(Conversation conversation, int count) throws RemoteException;

    List<Message> getOlderMessages(Conversation conversation, int oldestMessageId, int count) throws RemoteException;

    List<Message> getOlderMessagesByObjectName(Conversation conversation, String objectName, int messageId, int count, boolean front) throws RemoteException;

    List<Message> getOlderMessagesByObjectNames(Conversation conversation, List<String> objectNames, long timestamp, int count, boolean front) throws RemoteException;

    void getRemoteHistoryMessages(Conversation conversation, long dateTime, int count, IResultCallback callback) throws RemoteException;

    void getRemoteHistoryMessagesOption(Conversation conversation, RemoteHistoryMsgOption option, IResultCallback callback) throws RemoteException;

    void cleanRemoteHistoryMessages(Conversation conversation, long recordTime, IOperationCallback callback) throws RemoteException;

    void cleanHistoryMessages(Conversation conversation, long recordTime, IOperationCallback callback) throws RemoteException;

    boolean deleteConversationMessage(int type, String targetId, String channelId) throws RemoteException;

    void deleteMessages(int type, String targetId, String channelId, Message[] messages, IOperationCallback callback) throws RemoteException;

    boolean clearMessages(Conversation conversation) throws RemoteException;

    boolean clearMessagesUnreadStatus(Conversation conversation) throws RemoteException;

    String getTextMessageDraft(Conversation conversation) throws RemoteException;

    boolean saveTextMessageDraft(Conversation conversation, String content) throws RemoteException;

    boolean clearTextMessageDraft(Conversation conversation) throws RemoteException;

    Message insertSettingMessage(Message message) throws RemoteException;

    void sendDirectionalMessage(Message message, String pushContent, String pushData, String[] userIds, ISendMessageCallback callback) throws RemoteException;

    void downloadMedia(Conversation conversation, int mediaType, String url, IDownloadMediaCallback callback) throws RemoteException;

    void getConversationNotificationStatus(int type, String targetId, String channelId, ILongCallback callback) throws RemoteException;

    void setConversationNotificationStatus(int type, String targetId, String channelId, int status, ILongCallback callback) throws RemoteException;

    boolean clearConversations(String channelId, int[] types) throws RemoteException;

    boolean updateMessageReceiptStatus(String targetId, int type, String channelId, long timestamp) throws RemoteException;

    List<Message> getUnreadMentionedMessages(int type, String targetId, String channelId) throws RemoteException;

    boolean clearUnreadByReceipt(int type, String targetId, String channelId, long timestamp) throws RemoteException;

    int getCachedReadReceiptVersion() throws RemoteException;

    boolean updateReadReceiptRequestInfo(String uid, String readReceiptInfo) throws RemoteException;

    List<SearchConversationResult> searchConversations(String keyword, int[] types, String[] objectNames, String channelId) throws RemoteException;

    List<Message> searchMessages(String targetId, int type, String channelId, String keyword, int count, long beginTime) throws RemoteException;

    List<Message> searchMessagesByTimestamp(String targetId, int type, String channelId, String keyword, long startTime, long endTime, int offset, int limit) throws RemoteException;

    List<Message> searchMessagesByUser(String targetId, int type, String channelId, String userId, int count, long beginTime) throws RemoteException;

    List<Message> getMatchedMessages(String targetId, int type, String channelId, long sentTime, int before, int after) throws RemoteException;

    Message getTheFirstUnreadMessage(int type, String targetId, String channelId) throws RemoteException;
}
