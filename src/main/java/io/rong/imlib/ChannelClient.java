/*
 * Exposes conversation, message, unread-count, draft, search and read-receipt operations, each
 * scoped by conversation type, target ID and an optional channel ID, and forwards them to a
 * separate service through the IHandler interface. Most public methods first validate their
 * arguments on the caller's thread, where isParameterValid enforces a non-empty target of at most
 * 64 characters and a channel ID of at most 20. They then post a Runnable to mWorkHandler, which
 * reads mLibHandler at run time and either makes the IPC call or reports IPC_DISCONNECT. init must
 * run before any posting method, because mWorkHandler is otherwise null. onServiceConnected and
 * onServiceDisconnected set and clear the IPC handle that every queued task depends on.
 * Asynchronous service replies go through IpcCallbackProxy, and local history reads pass through
 * filterDestructionMessage before they reach the caller.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import io.rong.common.rlog.RLog;
import io.rong.imlib.ipc.IpcCallbackProxy;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.HistoryMessageOption;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReadReceiptInfo;
import io.rong.imlib.model.RemoteHistoryMsgOption;
import io.rong.imlib.model.RemoteModelWrap;
import io.rong.imlib.model.RongListWrap;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.imlib.model.SendMessageOption;
import io.rong.imlib.typingmessage.TypingMessageManager;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.imlib.typingmessage.TypingStatusMessage;
import io.rong.message.ReadReceiptMessage;
import io.rong.message.ReadReceiptResponseMessage;
import io.rong.message.SyncReadStatusMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 会话分组管理类，是一个跟分组相关 API 的集合类。
 */
public class ChannelClient {

    /**
     * Static read-status listener shared by the whole process.
     * setSyncConversationReadStatusListener replaces it each time, so only the most recently
     * registered listener is held; passing null clears it.
     */
    protected static IConversationChannelListener.ConversationChannelSyncConversationReadStatusListener mConversationChannelSyncConversationReadStatusListener;

    /**
     * Upper bound on channel ID length. A null channel ID skips the check entirely, so for example
     * 21 characters is rejected while null is accepted and passed through to the service.
     */
    private static final int CHANNEL_ID_MAX_LENGTH = 20;

    /**
     * Upper bound on target ID length, enforced only inside isParameterValid; for example a
     * 65-character ID makes that method return false.
     */
    private static final int TARGET_ID_MAX_LENGTH = 64;

    private static final String TAG = "ChannelClient";

    /**
     * Batch size handed to the batched conversation-list IPC calls. The service returns the list
     * in pieces through GetConversationListProcessCallBackWrapper.onProcess rather than in one
     * parcel.
     */
    private static final int CONVERSATION_NUMBER_OF_ONE_BATCH = 10;

    /**
     * Thread on which every queued operation runs and performs its IPC call. It is assigned only
     * by init, so calling a posting method before init fails with a NullPointerException on the
     * caller's thread.
     */
    private Handler mWorkHandler;

    /**
     * Live handle to the service, or null while disconnected. Queued tasks read it when they run
     * rather than when they are posted, so a disconnect in between still produces IPC_DISCONNECT
     * instead of a call on a stale handle.
     */
    private IHandler mLibHandler;

    /**
     * Cap applied to the requested result size in the time-range searchMessages overload and in
     * searchMessagesByUser, for example 250 becomes 100.
     */
    private static final int SEARCH_LIMIT_MAX = 100;

    /**
     * Holder idiom: the JVM creates sInstance lazily and exactly once, when getInstance first
     * touches this class, so no explicit locking is needed.
     */
    private static final class SingletonHolder {
        private static final ChannelClient sInstance = new ChannelClient();
    }

    /**
     * Private so the only instance is the one held by SingletonHolder.
     */
    private ChannelClient() {}

    /**
     * Returns the same instance to every caller; it is not usable for posting work until init has
     * supplied a handler.
     */
    public static ChannelClient getInstance() {
        return ChannelClient.SingletonHolder.sInstance;
    }

    /**
     * Supplies the worker handler used by every posting method. Calling it again replaces the
     * handler, and only tasks posted afterwards go to the new one.
     */
    public void init(Handler handler){
        mWorkHandler = handler;
    }


    /**
     * Stores the connected service handle. From this point, queued tasks make real IPC calls
     * instead of failing with IPC_DISCONNECT.
     */
    public void onServiceConnected(IHandler ipcClient){
        mLibHandler = ipcClient;
    }

    /**
     * Clears the service handle. Tasks already queued on mWorkHandler then take their disconnect
     * branch when they run.
     */
    public void onServiceDisconnected(){
        mLibHandler = null;
    }

    /**
     * 获取分组内或者默认全部会话列表。
     *
     * @param callback 获取会话列表的回调
     */
    public void getConversationList(final IRongCoreCallback.ResultCallback<List<Conversation>> callback, final String channelId) {

        // No argument validation happens here; channelId goes to the service unchanged, and all
        // outcomes are reported on the worker thread.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // The callback null checks throughout this task allow fire-and-forget calls with
                // no callback.
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    try {
                        // The wrapper collects every batch and calls the callback once, on
                        // onComplete. An empty overall result is delivered as null rather than as
                        // an empty list.
                        mLibHandler.getConversationListByBatch(channelId, CONVERSATION_NUMBER_OF_ONE_BATCH, new GetConversationListProcessCallBackWrapper(callback));
                    } catch (Exception e) {
                        // Any exception from the IPC call, not only RemoteException, is logged and
                        // reported as IPC_DISCONNECT.
                        RLog.e(TAG, "getConversationList", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });

    }

    /**
     * 获取分组内或者默认全部会话列表。
     *
     * @param callback          获取会话列表的回调
     * @param channelId         会话分组的 ID。如果要获取的是默认全部会话列表，则传 null
     * @param conversationTypes 需要获取的会话类型
     */
    public void getConversationList(final String channelId, final IRongCoreCallback.ResultCallback<List<Conversation>> callback, final Conversation.ConversationType... conversationTypes) {

        // This overload filters by conversation type; the types are converted to ints only inside
        // the task, after the disconnect check has passed.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                 } else if (conversationTypes == null || conversationTypes.length == 0) {
                    // An empty or missing type filter is answered with onCallback(null) and no IPC
                    // call. getTopConversationList and getConversationListByPage report
                    // PARAMETER_ERROR in the same situation.
                    if (callback != null) {
                        callback.onCallback(null);
                    }
                } else {
                    try {
                        // convertTypes drops null elements, so an array that contains only nulls
                        // becomes an empty int array and is still sent to the service.
                        int[] intTypes = convertTypes(conversationTypes);
                        // Same batched delivery as the other overload: pieces accumulate in the
                        // wrapper and are handed over once at completion.
                        mLibHandler.getConversationListOfTypesByBatch(channelId, intTypes, CONVERSATION_NUMBER_OF_ONE_BATCH, new GetConversationListProcessCallBackWrapper(callback));
                    } catch (Exception e) {
                        RLog.e(TAG, "getConversationList", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });

    }

    /**
     * 获取置顶会话列表。
     *
     * @param callback          获取会话列表的回调
     * @param channelId         会话分组的 ID。如果要获取的是默认全部会话列表，则传 null
     * @param conversationTypes 需要获取的会话类型
     */
    public void getTopConversationList(final IRongCoreCallback.ResultCallback<List<Conversation>> callback, final String channelId, final Conversation.ConversationType... conversationTypes) {

        // Fetches pinned conversations for the given channel and types, using the same batched
        // wrapper as the plain list.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else if (conversationTypes == null || conversationTypes.length == 0) {
                    // Unlike the typed getConversationList overload, an empty type filter here is
                    // an error rather than a null result.
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
                    }
                } else {
                    try {
                        int[] intTypes = convertTypes(conversationTypes);
                        // The argument order differs from getConversationListOfTypesByBatch: types
                        // come first, then channel, then batch size.
                        mLibHandler.getTopConversationList(intTypes, channelId, CONVERSATION_NUMBER_OF_ONE_BATCH, new GetConversationListProcessCallBackWrapper(callback));
                    } catch (Exception e) {
                        RLog.e(TAG, "getTopConversationList", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });

    }

    /**
     * 获取分组会话列表或全部会话列表的回调（支持分页获取），通过会话时间戳和数量获取会话列表，
     * 并通过 `conversationTypes` 和 `channelId` 筛选获取回来的会话列表。
     *
     * @param callback          获取会话列表的回调
     * @param channelId         会话分组的 ID。如果要获取的是默认全部会话列表，则传 null
     * @param conversationTypes 需要获取的会话类型
     */
    public void getConversationListByPage(final IRongCoreCallback.ResultCallback<List<Conversation>> callback, final long timeStamp, final int count, final String channelId, final Conversation.ConversationType... conversationTypes) {

        // Page-wise listing: timeStamp and count bound the page, while channel and types filter
        // it.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // With no callback the method only logs and returns, so no IPC request is made.
                // The later branches can therefore call the callback without null checks.
                if (callback == null) {
                    RLog.e(TAG, "getConversationListByPage callback is null");
                } else if (mLibHandler == null) {
                    callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                 } else if (conversationTypes == null || conversationTypes.length == 0) {
                    // An empty type list is rejected here, before any IPC happens.
                    callback.onFail(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
                } else {
                    try {
                        int[] intTypes = convertTypes(conversationTypes);
                        // Both the page size (count) and the fixed transfer batch size are sent;
                        // the wrapper still delivers the whole page in one callback.
                        mLibHandler.getConversationListByPage(intTypes, timeStamp, count, channelId, CONVERSATION_NUMBER_OF_ONE_BATCH, new GetConversationListProcessCallBackWrapper(callback));
                    } catch (Exception e) {
                        RLog.e(TAG, "getConversationListByPage", e);
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                }
            }
        });

    }

    /**
     * 获取屏蔽消息提醒会话列表的回调。
     *
     * @param callback          获取会话列表的回调
     * @param channelId         会话分组的 ID。如果要获取的是默认全部会话列表，则传 null
     * @param conversationTypes 需要获取的会话类型
     */
    public void getBlockedConversationList(final IRongCoreCallback.ResultCallback<List<Conversation>> callback, final String channelId, final Conversation.ConversationType... conversationTypes) {

        // Fetches conversations whose notifications are blocked, using a single synchronous IPC
        // call instead of the batched wrapper.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else if (conversationTypes == null || conversationTypes.length == 0) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
                    }
                } else {
                    try {
                        int[] intTypes = convertTypes(conversationTypes);
                        // The returned list is passed to the callback as is, including a null or
                        // empty result.
                        List<Conversation> result = mLibHandler.getBlockedConversationList(intTypes, channelId);
                        if (callback != null) {
                            callback.onCallback(result);
                        }
                    } catch (Exception e) {
                        RLog.e(TAG, "getBlockedConversationList", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }

                }
            }
        });

    }

    /**
     * 获取指定分组中的单个会话。
     *
     * @param type      获取会话的类型
     * @param id        会话 ID
     * @param channelId 会话分组的 ID
     * @param callback  获取会话回调
     */
    public void getConversation(final Conversation.ConversationType type, final String id, final String channelId, final IRongCoreCallback.ResultCallback<Conversation> callback) {
        // Bad arguments are reported synchronously on the caller's thread through onError. A
        // missing service is reported later on the worker thread through onFail. This split is
        // repeated by most keyed methods below.
        if (!isParameterValid(type, id, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        // Only the validated arguments are captured; the service call happens when the worker
        // thread reaches this task.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    try {
                        // The enum is sent over IPC as its int value; a null result from the
                        // service is passed to the callback unchanged.
                        Conversation result = mLibHandler.getConversation(type.getValue(), id, channelId);
                        if (callback != null) {
                            callback.onCallback(result);
                        }
                    } catch (Exception e) {
                        RLog.e(TAG, "getConversation", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });

    }

    /**
     * 根据会话类型，设置指定分组的会话信息。
     *
     * @param type      会话类型
     * @param id        目标会话 ID
     * @param channelId 会话分组的 ID
     * @param title     会话列表展示的标题
     * @param portrait  会话列表展示的头像
     * @param callback  更新会话信息的回调
     */
    public void updateConversationInfo(final Conversation.ConversationType type, final String id, final String channelId, final String title, final String portrait, final IRongCoreCallback.ResultCallback callback) {
        // The title and portrait must both be non-empty. The trim test then rejects only the case
        // where both are whitespace: title " " with portrait "a.png" passes, while " " with "  "
        // is rejected with PARAMETER_ERROR.
        if (!isParameterValid(type, id, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        } else if(TextUtils.isEmpty(title) || TextUtils.isEmpty(portrait)
                || (TextUtils.isEmpty(title.trim()) && TextUtils.isEmpty(portrait.trim()))){
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }

        // The update runs on the worker thread; the callback is raw, so the Boolean result is
        // passed through untyped.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    try {
                        // The service reports success as a boolean, which the callback receives as
                        // is; false is not turned into an error.
                        boolean result = mLibHandler.updateConversationInfo(type.getValue(), id, channelId, title, portrait);
                        if (callback != null) {
                            callback.onCallback(result);
                        }

                    } catch (Exception e) {
                        RLog.e(TAG, "updateConversationInfo", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });

    }

    /**
     * 删除指定分组的会话。
     *
     * @param type      会话类型
     * @param id        会话 ID
     * @param channelId 会话分组的 ID
     * @param callback  删除会话的回调
     */
    public void removeConversation(final Conversation.ConversationType type, final String id, final String channelId, final IRongCoreCallback.ResultCallback<Boolean> callback) {
        // Removes the conversation entry identified by type, target and channel. Validation
        // failures come back synchronously.
        if (!isParameterValid(type, id, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    try {
                        // A false result means the service did not remove anything; it is still
                        // delivered through onCallback rather than onFail.
                        boolean result = mLibHandler.removeConversation(type.getValue(), id, channelId);
                        if (callback != null) {
                            callback.onCallback(result);
                        }
                    } catch (Exception e) {
                        RLog.e(TAG, "removeConversation", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });

    }

    /**
     * 设置会话的置顶状态。
     *
     * @param type       会话类型
     * @param id         会话 ID
     * @param channelId  会话分组的 ID
     * @param isTop      是否置顶
     * @param needCreate 会话不存在时是否创建会话
     */
    public void setConversationToTop(final Conversation.ConversationType type, final String id, final String channelId, final boolean isTop, final boolean needCreate, final IRongCoreCallback.ResultCallback<Boolean> callback) {
        // needCreate lets the service create the conversation when it does not exist yet, instead
        // of failing to pin it.
        if (!isParameterValid(type, id, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    try {
                        // Both flags travel to the service unchanged; the boolean it returns is
                        // the only success signal.
                        boolean result = mLibHandler.setConversationTopStatus(type.getValue(), id, channelId, isTop, needCreate);
                        if (callback != null) {
                            callback.onCallback(result);
                        }
                    } catch (Exception e) {
                        RLog.e(TAG, "setConversationToTop", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });

    }

    /**
     * 获取分组内会话未读数。
     *
     * @param channelId 会话分组的 ID。传 null 则表示获取全部会话的未读消息数
     * @param callback  获取分组内会话未读数的回调
     */
    public void getTotalUnreadCount(final String channelId, final IRongCoreCallback.ResultCallback<Integer> callback) {
        // A null channel ID means the total across all channels and skips the length check. An
        // over-long ID fails synchronously through onFail, not onError as in the isParameterValid
        // paths.
        if (channelId != null && channelId.length() > CHANNEL_ID_MAX_LENGTH) {
            RLog.e(TAG, "channelId exceed 20 !");
            if (callback != null) {
                callback.onFail(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
        } else {
            // The connection state is checked inside the task, so it reflects the moment of
            // execution.
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLibHandler == null) {
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    } else if (IRongCoreListener.ConnectionStatusListener.ConnectionStatus.UNCONNECTED.equals(RongCoreClient.getInstance().getCurrentConnectionStatus())) {
                        // While the status is UNCONNECTED the count is reported as 0 without
                        // asking the service. Any other status, including one still in progress,
                        // goes on to the IPC query.
                        RLog.d(TAG, "getTotalUnreadCount return 0 as disconnected.");
                        if (callback != null) {
                            callback.onCallback(0);
                        }
                    } else {
                        try {
                            // The service computes the count; a failed call is reported as
                            // IPC_DISCONNECT without logging.
                            int result = mLibHandler.getTotalUnreadCount(channelId);
                            if (callback != null) {
                                callback.onCallback(result);
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取指定分组下指定会话未读数。
     *
     * @param type      会话类型
     * @param id        会话 ID
     * @param channelId 会话分组的 ID
     * @param callback  获取指定分组会话未读数的回调
     */
    public void getUnreadCount(final Conversation.ConversationType type, final String id, String channelId, final IRongCoreCallback.ResultCallback<Integer> callback) {
        // Unread count for one conversation. channelId is not declared final but is never
        // reassigned, so the task can still capture it.
        if (!isParameterValid(type, id, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    try {
                        // Any exception, including one the service raises for its own reasons,
                        // becomes IPC_DISCONNECT.
                        int count = mLibHandler.getUnreadCountById(type.getValue(), id, channelId);
                        if (callback != null) {
                            callback.onCallback(count);
                        }

                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });

    }

    /**
     * 获取指定分组下且针对指定会话类型的未读会话总数。
     *
     * @param channelId         会话分组的 ID，不能为 null
     * @param conversationTypes 筛选的会话类型
     * @param callback          获取指定分组会话未读数的回调
     */
    public void getUnreadCount(final IRongCoreCallback.ResultCallback<Integer> callback, final String channelId, final Conversation.ConversationType... conversationTypes) {
        // Unlike the other unread-count methods, this overload rejects a null channel ID, so the
        // default all-conversations scope cannot be requested through it.
        if (conversationTypes == null || conversationTypes.length == 0 || channelId == null) {
            RLog.e(TAG, "conversationTypes or channelId is null. Return directly!!!");
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
        } else if (channelId.length() > CHANNEL_ID_MAX_LENGTH) {
            // An over-long channel ID goes through onFail, while the null and empty-type cases
            // above use onError.
            RLog.e(TAG, "channelId exceed 20 !");
            if (callback != null) {
                callback.onFail(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
        } else {
            // The conversion and the IPC call both run on the worker thread; the result is a total
            // across the requested types within the channel.
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLibHandler == null) {
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    } else {
                        try {
                            int[] intTypes = convertTypes(conversationTypes);
                            // Note the argument order: channel first, then the int type array.
                            int count = mLibHandler.getUnreadCount(channelId, intTypes);
                            if (callback != null) {
                                callback.onCallback(count);
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取指定分组下且针对指定会话类型的未读会话总数（支持过滤出免打扰会话的未读数）。
     *
     * @param channelId         会话分组的 ID
     * @param conversationTypes 筛选的会话类型
     * @param containBlocked    是否包含免打扰会话，true 包含，false 为不包含
     * @param callback          获取指定分组会话未读数的回调
     */
    public void getUnreadCount(final Conversation.ConversationType[] conversationTypes, final String channelId, final boolean containBlocked, final IRongCoreCallback.ResultCallback<Integer> callback) {
        // The containBlocked variant accepts a null channel ID, which this class uses elsewhere to
        // mean the default all-conversations scope.
        if (conversationTypes == null || conversationTypes.length == 0) {
            RLog.e(TAG, "conversationTypes is null. Return directly!!!");
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
        } else if (channelId != null && channelId.length() > CHANNEL_ID_MAX_LENGTH) {
            // Same 20-character channel limit as isParameterValid, checked here directly because
            // there is no target ID to validate.
            RLog.e(TAG, "channelId exceed 20 !");
            if (callback != null) {
                callback.onFail(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
        } else {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLibHandler == null) {
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    } else {
                        try {
                            int[] intTypes = convertTypes(conversationTypes);
                            // containBlocked decides whether do-not-disturb conversations
                            // contribute to the total; false excludes them.
                            int count = mLibHandler.getUnreadCountWithDND(channelId, intTypes, containBlocked);
                            if (callback != null) {
                                callback.onCallback(count);
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 查询分组内会话的消息数。
     *
     * @param type      会话类型
     * @param id        会话 ID
     * @param channelId 会话分组的 ID
     * @param callback  获取分组内会话消息数的回调
     */
    public void getMessageCount(final Conversation.ConversationType type, final String id, final String channelId, final IRongCoreCallback.ResultCallback<Integer> callback) {
        // Counts messages stored for one conversation in the given channel.
        if (!isParameterValid(type, id, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    try {
                        // The raw count from the service is returned; failures are not logged
                        // here.
                        int result = mLibHandler.getMessageCount(type.getValue(), id, channelId);
                        if (callback != null) {
                            callback.onCallback(result);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });

    }

    /**
     * 根据指定分组获取当前最新的历史消息集合。
     *
     * @param type      会话类型
     * @param id        会话 ID
     * @param channelId 会话分组的 ID
     * @param count     需要获取的消息数量
     * @param callback  获取分组内历史消息的回调
     */
    public void getLatestMessages(final Conversation.ConversationType type, final String id, final String channelId, final int count, final IRongCoreCallback.ResultCallback<List<Message>> callback) {
        // Returns the newest messages of one conversation; count is not range-checked here and is
        // passed straight to the service.
        if (!isParameterValid(type, id, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    // The service API takes a Conversation object, so one is assembled from the
                    // three keys. Several history methods below repeat this step.
                    Conversation conversation = new Conversation();
                    conversation.setConversationType(type);
                    conversation.setTargetId(id);
                    conversation.setChannelId(channelId);
                    try {
                        // Unlike the getHistoryMessages overloads, this result is returned without
                        // filterDestructionMessage, so expired burn-after-reading messages are not
                        // removed.
                        List<Message> messages = mLibHandler.getNewestMessages(conversation, count);
                        if (callback != null) {
                            callback.onCallback(messages);
                        }
                    } catch (Exception e) {
                        RLog.e(TAG, "getLatestMessages", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });

    }

    /**
     * 获取指定分组中会话的指定类型历史消息列表。
     *
     * @param type              会话类型
     * @param id                会话 ID
     * @param channelId         会话分组的 ID
     * @param objectName        消息类型
     * @param oldestMessageId   查询的起始消息 ID
     * @param count             需要获取的消息数量
     * @param callback          获取历史消息回调
     */
    public void getHistoryMessages(final Conversation.ConversationType type, final String id, final String channelId, final String objectName, final int oldestMessageId, final int count, final IRongCoreCallback.ResultCallback<List<Message>> callback) {
        // Older messages of one message type, counted back from oldestMessageId.
        if (!isParameterValid(type, id, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        // The message type name must be non-empty; count is not validated in this overload.
        if (TextUtils.isEmpty(objectName)) {
            RLog.e(TAG, "objectName is error!");
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    Conversation conversation = new Conversation();
                    conversation.setConversationType(type);
                    conversation.setTargetId(id);
                    conversation.setChannelId(channelId);
                    try {
                        // The final true is the direction flag. The next overload passes true only
                        // for GetMessageDirection.FRONT, so this overload always pages in the
                        // FRONT direction.
                        List<Message> messages = mLibHandler.getOlderMessagesByObjectName(conversation, objectName, oldestMessageId, count, true);
                        if (callback != null) {
                            // Filtering runs before delivery and can start remote and local
                            // deletions of expired self-destructing messages as a side effect.
                            callback.onCallback(filterDestructionMessage(type, id, channelId, messages));
                        }
                    } catch (Exception e) {
                        RLog.e(TAG, "getHistoryMessages", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取指定分组中会话的指定类型历史消息列表(按照消息方向获取)。
     *
     * @param type          会话类型
     * @param id            会话 ID
     * @param channelId     会话分组的 ID
     * @param objectName    消息类型
     * @param baseMessageId 获取消息的起始 ID
     * @param count         需要获取的消息数量
     * @param direction     获取消息的方向，参考 RongCommonDefine.GetMessageDirection 定义
     * @param callback      获取历史消息回调
     */
    public void getHistoryMessages(final Conversation.ConversationType type, final String id, final String channelId, final String objectName, final int baseMessageId, final int count, final RongCommonDefine.GetMessageDirection direction, final IRongCoreCallback.ResultCallback<List<Message>> callback) {
        // The same query as above, but the caller picks the paging direction and count is required
        // to be positive.
        if (!isParameterValid(type, id, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }

        // count must be at least 1 and direction non-null; for example count 0 is rejected
        // synchronously.
        if (TextUtils.isEmpty(objectName) || count <= 0 || direction == null) {
            RLog.e(TAG, "the parameter of objectName, count or direction is error!");
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }

        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    Conversation conversation = new Conversation();
                    conversation.setConversationType(type);
                    conversation.setTargetId(id);
                    conversation.setChannelId(channelId);
                    try {
                        // The enum direction collapses to a boolean: true for FRONT, false for any
                        // other value.
                        List<Message> messages = mLibHandler.getOlderMessagesByObjectName(conversation, objectName, baseMessageId, count, direction.equals(RongCommonDefine.GetMessageDirection.FRONT));
                        if (callback != null) {
                            callback.onCallback(filterDestructionMessage(type, id, channelId, messages));
                        }
                    } catch (Exception e) {
                        RLog.e(TAG, "getHistoryMessages", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据一个时间点获取多种消息类型的历史消息。
     *
     * @param type          会话类型
     * @param id            会话 ID
     * @param channelId     会话分组的 ID。如果要获取默认全部会话历史消息，则为 null
     * @param objectNames   消息类型
     * @param timestamp     查询的起始消息时间戳
     * @param count         获取消息的数量
     * @param order         获取消息的方向，参考 RongCommonDefine.GetMessageDirection 定义
     * @param callback      获取历史消息回调
     */
    public void getHistoryMessages(final Conversation.ConversationType type, final String id, final String channelId, final List<String> objectNames, final long timestamp, final int count, final RongCommonDefine.GetMessageDirection order, final IRongCoreCallback.ResultCallback<List<Message>> callback) {
        // A multi-type history query anchored at a timestamp instead of a message ID.
        if (!isParameterValid(type, id, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        // The type list must be non-empty, count must be positive and order must be set; each
        // failure is reported synchronously through onError.
        if (objectNames.isEmpty() || count <= 0 || order == null) {
            RLog.e(TAG, "the parameter size of objectNames, count or direction is error!");
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    Conversation conversation = new Conversation();
                    conversation.setConversationType(type);
                    conversation.setTargetId(id);
                    conversation.setChannelId(channelId);
                    try {
                        // The timestamp is the anchor and the boolean is again true only for
                        // FRONT.
                        List<Message> messages = mLibHandler.getOlderMessagesByObjectNames(conversation, objectNames, timestamp, count, order.equals(RongCommonDefine.GetMessageDirection.FRONT));
                        if (callback != null) {
                            callback.onCallback(filterDestructionMessage(type, id, channelId, messages));
                        }
                    } catch (Exception e) {
                        RLog.e(TAG, "getHistoryMessages", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据一个时间点从服务端获取历史消息。
     *
     * @param type      会话类型
     * @param id        会话 ID
     * @param channelId 会话分组的 ID。如果要获取默认全部会话历史消息，则为 null
     * @param dateTime  Unix 时间戳，单位为毫秒
     * @param count     获取消息的数量
     * @param callback  获取历史消息回调
     */
    public void getRemoteHistoryMessages(final Conversation.ConversationType type, final String id, final String channelId, final long dateTime, final int count, final IRongCoreCallback.ResultCallback<List<Message>> callback) {
        // Pulls history for a conversation from the server, anchored at dateTime in milliseconds.
        if (!isParameterValid(type, id, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }

        // The proxy holds the caller's callback. Each terminal path below calls it once and then
        // sets it to null, so a second completion or failure notice from the service is ignored.
        final IpcCallbackProxy ipcCallbackProxy = new IpcCallbackProxy<>(callback);

        // The Runnable defers the service request to the worker thread; the result itself arrives
        // later through the stub.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checks and clears on the proxy instead of the raw callback, so the disconnect
                // path also consumes the one allowed delivery.
                if (mLibHandler == null) {
                    if (ipcCallbackProxy.callback != null) {
                        ((IRongCoreCallback.ResultCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        ipcCallbackProxy.callback = null;
                    }
                } else {
                    Conversation conversation = new Conversation();
                    conversation.setConversationType(type);
                    conversation.setTargetId(id);
                    conversation.setChannelId(channelId);
                    try {
                        // The result is delivered by the stub methods, which call the proxied
                        // callback directly without posting back to mWorkHandler.
                        mLibHandler.getRemoteHistoryMessages(conversation, dateTime, count, new IResultCallback.Stub() {
                            @Override
                            public void onComplete(RemoteModelWrap wrap) throws RemoteException {
                                if (ipcCallbackProxy.callback != null) {
                                    // A missing wrapper, missing content or content of another
                                    // type is all reported as a successful null result rather than
                                    // an error.
                                    if (wrap == null || wrap.getContent() == null || !(wrap.getContent() instanceof RongListWrap)) {
                                        ((IRongCoreCallback.ResultCallback) ipcCallbackProxy.callback).onCallback(null);
                                    } else {
                                        // Only RongListWrap content is unwrapped; its inner list
                                        // becomes the callback value.
                                        RongListWrap rongListWrap = (RongListWrap) wrap.getContent();
                                        ((IRongCoreCallback.ResultCallback) ipcCallbackProxy.callback).onCallback(rongListWrap.getList());
                                    }
                                    // Clearing after delivery enforces the single-result rule for
                                    // this request.
                                    ipcCallbackProxy.callback = null;
                                }
                            }

                            @Override
                            public void onFailure(int errorCode) throws RemoteException {
                                // The int error code from the service is mapped back to the
                                // CoreErrorCode enum before it reaches the caller.
                                if (ipcCallbackProxy.callback != null) {
                                    ((IRongCoreCallback.ResultCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.valueOf(errorCode));
                                    ipcCallbackProxy.callback = null;
                                }
                            }
                        });
                    } catch (Exception e) {
                        RLog.e(TAG, "getRemoteHistoryMessages", e);
                        if (ipcCallbackProxy.callback != null) {
                            ((IRongCoreCallback.ResultCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                            ipcCallbackProxy.callback = null;
                        }
                    }
                }
            }
        });

    }

    /**
     * 从服务端分页获取远端消息。
     *
     * @param conversationType      会话类型，不支持聊天室
     * @param targetId              会话 ID
     * @param channelId             会话分组的 ID。如果要获取默认全部会话历史消息，则为 null
     * @param remoteHistoryMsgOption 获取历史消息的可选项
     * @param callback              获取远端历史消息的回调，通过该回调返回获取结果
     */
    public void getRemoteHistoryMessages(final Conversation.ConversationType conversationType, final String targetId, final String channelId, final RemoteHistoryMsgOption remoteHistoryMsgOption, final IRongCoreCallback.ResultCallback<List<Message>> callback) {
        // Chat rooms are rejected along with invalid keys, so this option-based fetch only serves
        // the other conversation types.
        if (!isParameterValid(conversationType, targetId, channelId) || conversationType.equals(Conversation.ConversationType.CHATROOM)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }

        // Same single-delivery proxy pattern as the timestamp-based overload.
        final IpcCallbackProxy ipcCallbackProxy = new IpcCallbackProxy<>(callback);

        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (ipcCallbackProxy.callback != null) {
                        ((IRongCoreCallback.ResultCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        ipcCallbackProxy.callback = null;
                    }
                } else {
                    Conversation conversation = new Conversation();
                    conversation.setConversationType(conversationType);
                    conversation.setTargetId(targetId);
                    conversation.setChannelId(channelId);
                    try {
                        // Paging parameters such as count, order and anchor time travel inside
                        // remoteHistoryMsgOption, which is not checked here and may be null.
                        mLibHandler.getRemoteHistoryMessagesOption(conversation, remoteHistoryMsgOption, new IResultCallback.Stub() {
                            @Override
                            public void onComplete(RemoteModelWrap wrap) throws RemoteException {
                                if (ipcCallbackProxy.callback != null) {
                                    if (wrap == null || wrap.getContent() == null || !(wrap.getContent() instanceof RongListWrap)) {
                                        ((IRongCoreCallback.ResultCallback) ipcCallbackProxy.callback).onCallback(null);
                                    } else {
                                        RongListWrap rongListWrap = (RongListWrap) wrap.getContent();
                                        ((IRongCoreCallback.ResultCallback) ipcCallbackProxy.callback).onCallback(rongListWrap.getList());
                                    }
                                    ipcCallbackProxy.callback = null;
                                }
                            }

                            @Override
                            public void onFailure(int errorCode) throws RemoteException {
                                if (ipcCallbackProxy.callback != null) {
                                    ((IRongCoreCallback.ResultCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.valueOf(errorCode));
                                    ipcCallbackProxy.callback = null;
                                }
                            }
                        });
                    } catch (Exception e) {
                        RLog.e(TAG, "getRemoteHistoryMessages", e);
                        if (ipcCallbackProxy.callback != null) {
                            ((IRongCoreCallback.ResultCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                            ipcCallbackProxy.callback = null;
                        }
                    }
                }
            }
        });

    }


    /**
     * 从服务端清除指定会话中消息发送时间小于等于某个指定时间的消息。
     *
     * @param conversationType 会话类型
     * @param targetId         会话 ID
     * @param channelId        会话分组的 ID
     * @param recordTime       清除该时间之前的消息
     * @param callback         清除远端消息的回调
     */
    public void cleanRemoteHistoryMessages(final Conversation.ConversationType conversationType, final String targetId, final String channelId, final long recordTime, final IRongCoreCallback.OperationCallback callback) {
        // Server-side removal of messages sent at or before recordTime.
        if (!isParameterValid(conversationType, targetId, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }

        // The proxy guarantees the operation callback fires at most once, whether from disconnect,
        // completion, failure or exception.
        final IpcCallbackProxy ipcCallbackProxy = new IpcCallbackProxy<>(callback);

        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (ipcCallbackProxy.callback != null) {
                        ((IRongCoreCallback.OperationCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        ipcCallbackProxy.callback = null;
                    }
                    // The disconnect is logged after the callback has been notified.
                    RLog.e(TAG, "mLibHandler is null!");
                } else {
                    Conversation conversation = new Conversation();
                    conversation.setConversationType(conversationType);
                    conversation.setTargetId(targetId);
                    conversation.setChannelId(channelId);
                    try {
                        // This method touches only the server; cleanHistoryMessages below combines
                        // it with the local cleanup.
                        mLibHandler.cleanRemoteHistoryMessages(conversation, recordTime, new IOperationCallback.Stub() {
                            @Override
                            public void onComplete() throws RemoteException {
                                if (ipcCallbackProxy.callback != null) {
                                    ((IRongCoreCallback.OperationCallback) ipcCallbackProxy.callback).onCallback();
                                    ipcCallbackProxy.callback = null;
                                }
                            }

                            @Override
                            public void onFailure(int errorCode) throws RemoteException {
                                if (ipcCallbackProxy.callback != null) {
                                    ((IRongCoreCallback.OperationCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.valueOf(errorCode));
                                    ipcCallbackProxy.callback = null;
                                }
                            }
                        });
                    } catch (Exception e) {
                        RLog.e(TAG, "cleanRemoteHistoryMessages", e);
                        if (ipcCallbackProxy.callback != null) {
                            ((IRongCoreCallback.OperationCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                            ipcCallbackProxy.callback = null;
                        }
                    }

                }
            }
        });

    }

    /**
     * 清除本地数据库，或者同时清除服务端和本地数据库中某个会话里消息发送时间小于等于某个指定时间的所有消息。
     *
     * @param type        会话类型
     * @param id          会话 ID
     * @param channelId   会话分组的 ID。如果要删除默认全部会话里的历史消息，则为 null
     * @param recordTime  清除该时间之前的消息
     * @param cleanRemote 是否同时清除服务器端的消息；若为 `true`，先清除服务端消息，成功后再清除本地消息
     * @param callback    清除历史消息的回调
     */
    public void cleanHistoryMessages(final Conversation.ConversationType type, final String id, final String channelId, final long recordTime, final boolean cleanRemote, final IRongCoreCallback.OperationCallback callback) {
        // Local cleanup, optionally preceded by server cleanup, for messages at or before
        // recordTime.
        if (!isParameterValid(type, id, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }

        // A single proxy spans both stages, so the caller gets exactly one outcome even when two
        // IPC calls are chained.
        final IpcCallbackProxy ipcCallbackProxy = new IpcCallbackProxy<>(callback);

        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (ipcCallbackProxy.callback != null) {
                        ((IRongCoreCallback.OperationCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        ipcCallbackProxy.callback = null;
                    }
                    RLog.e(TAG, "mLibHandler is null!");
                } else {
                    // final because the remote completion stub reuses this Conversation for the
                    // local step.
                    final Conversation conversation = new Conversation();
                    conversation.setConversationType(type);
                    conversation.setTargetId(id);
                    conversation.setChannelId(channelId);
                    // With cleanRemote the server is cleared first and local data only after that
                    // succeeds. A server failure leaves local messages untouched and reports that
                    // failure.
                    if (cleanRemote) {
                        try {
                            // The remote completion callback, not this task, triggers the local
                            // cleanup, so the two steps run in sequence.
                            mLibHandler.cleanRemoteHistoryMessages(conversation, recordTime, new IOperationCallback.Stub() {
                                @Override
                                public void onComplete() throws RemoteException {
                                    // The proxy is passed on uncleared, so the local step delivers
                                    // the final result.
                                    cleanLocalHistoryMessages(conversation, recordTime, ipcCallbackProxy);
                                }

                                @Override
                                public void onFailure(int errorCode) throws RemoteException {
                                    // Remote failure ends the chain here; the local cleanup is
                                    // never attempted.
                                    RLog.e(TAG, "cleanHistoryMessages errorCode :" + errorCode);
                                    if (ipcCallbackProxy.callback != null) {
                                        ((IRongCoreCallback.OperationCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.valueOf(errorCode));
                                        ipcCallbackProxy.callback = null;
                                    }
                                }
                            });
                        } catch (Exception e) {
                            RLog.e(TAG, "cleanHistoryMessages", e);
                            if (ipcCallbackProxy.callback != null) {
                                ((IRongCoreCallback.OperationCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                                ipcCallbackProxy.callback = null;
                            }
                        }
                    } else {
                        // Without cleanRemote only the local database is cleaned, still through
                        // the shared proxy.
                        cleanLocalHistoryMessages(conversation, recordTime, ipcCallbackProxy);
                    }

                }
            }
        });

    }

    /**
     * Reads mLibHandler directly. If the service disconnected before a chained call, the resulting
     * NullPointerException is caught below and reported as IPC_DISCONNECT.
     */
    private void cleanLocalHistoryMessages(Conversation conversation, long recordTime, final IpcCallbackProxy<IRongCoreCallback.OperationCallback> ipcCallbackProxy) {
        try {
            // Completion and failure both clear the proxy after notifying, so the caller sees one
            // outcome.
            mLibHandler.cleanHistoryMessages(conversation, recordTime, new IOperationCallback.Stub() {
                @Override
                public void onComplete() throws RemoteException {
                    if (ipcCallbackProxy.callback != null) {
                        ipcCallbackProxy.callback.onCallback();
                        ipcCallbackProxy.callback = null;
                    }
                }

                @Override
                public void onFailure(int errorCode) throws RemoteException {
                    RLog.e(TAG, "cleanLocalHistoryMessages errorCode" + errorCode);
                    if (ipcCallbackProxy.callback != null) {
                        ipcCallbackProxy.callback.onFail(IRongCoreEnum.CoreErrorCode.valueOf(errorCode));
                        ipcCallbackProxy.callback = null;
                    }
                }
            });
        } catch (Exception e) {
            // Any exception, including the null-handle case, is mapped to IPC_DISCONNECT.
            RLog.e(TAG, "cleanLocalHistoryMessages", e);
            if (ipcCallbackProxy.callback != null) {
                ipcCallbackProxy.callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                ipcCallbackProxy.callback = null;
            }
        }
    }

    /**
     * 根据起始消息 ID 和消息获取数量获取指定分组的历史消息记录。
     *
     * @param type            会话类型
     * @param id              会话 ID
     * @param oldestMessageId 查询的起始消息 ID
     * @param count           获取的消息数量
     * @param channelId       会话分组的 ID
     * @param callback        获取历史消息的回调
     */
    public void getHistoryMessages(final Conversation.ConversationType type, final String id, final int oldestMessageId, final int count, final String channelId, final IRongCoreCallback.ResultCallback<List<Message>> callback) {
        // Pages backwards from oldestMessageId without a message-type filter; count is passed
        // unchecked.
        if (!isParameterValid(type, id, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }

        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    Conversation conversation = new Conversation();
                    conversation.setConversationType(type);
                    conversation.setTargetId(id);
                    conversation.setChannelId(channelId);
                    try {
                        // Results pass through filterDestructionMessage, like the other
                        // getHistoryMessages overloads.
                        List<Message> messages = mLibHandler.getOlderMessages(conversation, oldestMessageId, count);
                        if (callback != null) {
                            callback.onCallback(filterDestructionMessage(type, id, channelId, messages));
                        }
                    } catch (Exception e) {
                        RLog.e(TAG, "getHistoryMessages", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });

    }

    /**
     * 删除指定分组中会话的所有历史消息记录。
     *
     * @param type      会话类型
     * @param id        会话 ID
     * @param channelId 会话分组的 ID
     * @param callback  删除会话回调
     */
    public void deleteMessages(final Conversation.ConversationType type, final String id, final String channelId, final IRongCoreCallback.ResultCallback<Boolean> callback) {
        // Removes all stored messages of one conversation; the conversation entry itself is
        // handled by removeConversation.
        if (!isParameterValid(type, id, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    try {
                        // The service returns a boolean, which is forwarded without being
                        // converted into an error on false.
                        boolean result = mLibHandler.deleteConversationMessage(type.getValue(), id, channelId);
                        if (callback != null) {
                            callback.onCallback(result);
                        }
                    } catch (Exception e) {
                        RLog.e(TAG, "deleteMessages", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });

    }

    /**
     * 根据消息实体删除指定会话分组中消息。
     *
     * @param type      会话类型
     * @param id        会话 ID
     * @param channelId 会话分组的 ID。如果要获取默认全部会话历史消息，则为 null
     * @param messages  需要删除的消息数组
     * @param callback  执行删除操作的回调
     */
    public void deleteRemoteMessages(final Conversation.ConversationType type, final String id, final String channelId, final Message[] messages, final IRongCoreCallback.OperationCallback callback) {
        // Chat rooms are excluded, as in the option-based remote history fetch.
        if (!isParameterValid(type, id, channelId) || type.equals(Conversation.ConversationType.CHATROOM)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        // Between 1 and 100 messages per call; for example 101 messages are rejected synchronously
        // with PARAMETER_ERROR. filterDestructionMessage relies on this method, so batches over
        // the limit are not deleted remotely.
        if (messages == null || messages.length == 0 || messages.length > 100) {
            RLog.e(TAG, "the messages size is error!");
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;

        }
        // The proxy lets the failure paths here and the completion handler share one delivery
        // slot.
        final IpcCallbackProxy ipcCallbackProxy = new IpcCallbackProxy<>(callback);
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (ipcCallbackProxy.callback != null) {
                        ((IRongCoreCallback.OperationCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        ipcCallbackProxy.callback = null;
                    }
                } else {
                    try {
                        // The IPC completion is handled by
                        // IRongCoreCallback.DefaultOperationCallback built around the same proxy;
                        // this task itself reports only disconnection and exceptions.
                        mLibHandler.deleteMessages(type.getValue(), id, channelId, messages, new IRongCoreCallback.DefaultOperationCallback(ipcCallbackProxy));
                    } catch (Exception e) {
                        RLog.e(TAG, "deleteMessages", e);
                        if (ipcCallbackProxy.callback != null) {
                            ((IRongCoreCallback.OperationCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                            ipcCallbackProxy.callback = null;
                        }
                    }
                }
            }
        });

    }

    /**
     * 清空指定分组中某一会话的所有聊天消息记录。
     *
     * @param type      会话类型
     * @param id        会话 ID
     * @param channelId 会话分组的 ID
     * @param callback  清空指定会话消息的回调
     */
    public void clearMessages(final Conversation.ConversationType type, final String id, final String channelId, final IRongCoreCallback.ResultCallback<Boolean> callback) {
        // Clears all messages of one conversation using a Conversation built from the keys.
        if (!isParameterValid(type, id, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    // Conversation objects are rebuilt per call because the service API accepts
                    // them instead of separate keys.
                    Conversation conversation = new Conversation();
                    conversation.setConversationType(type);
                    conversation.setTargetId(id);
                    conversation.setChannelId(channelId);
                    try {
                        // A boolean result from the service is the only success signal passed
                        // back.
                        boolean result = mLibHandler.clearMessages(conversation);
                        if (callback != null) {
                            callback.onCallback(result);
                        }
                    } catch (Exception e) {
                        RLog.e(TAG, "clearMessages", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });

    }

    /**
     * 设置指定分组中某一会话中的所有消息未读状态为已读。
     *
     * @param type      会话类型
     * @param id        会话 ID
     * @param channelId 会话分组的 ID
     * @param callback  清空指定会话消息未读状态的回调
     */
    public void clearMessagesUnreadStatus(final Conversation.ConversationType type, final String id, final String channelId, final IRongCoreCallback.ResultCallback<Boolean> callback) {
        // Marks every message in the conversation as read; the timestamp-bounded overload further
        // down limits this to a point in time.
        if (!isParameterValid(type, id, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    Conversation conversation = new Conversation();
                    conversation.setConversationType(type);
                    conversation.setTargetId(id);
                    conversation.setChannelId(channelId);
                    try {
                        // The boolean result is forwarded as is.
                        boolean result = mLibHandler.clearMessagesUnreadStatus(conversation);
                        if (callback != null) {
                            callback.onCallback(result);
                        }
                    } catch (Exception e) {
                        RLog.e(TAG, "clearMessagesUnreadStatus", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取指定分组中会话的草稿信息。
     *
     * @param type      会话类型
     * @param id        会话 ID
     * @param channelId 会话分组的 ID
     * @param callback  获取指定会话草稿的回调
     */
    public void getTextMessageDraft(Conversation.ConversationType type, String id, String channelId, final IRongCoreCallback.ResultCallback<String> callback) {
        // The Conversation is built before validation, but it is only used after the keys have
        // passed isParameterValid.
        final Conversation conversation = new Conversation();
        conversation.setConversationType(type);
        conversation.setTargetId(id);
        conversation.setChannelId(channelId);
        // Invalid keys return before anything is posted, so the prebuilt Conversation is
        // discarded.
        if (!isParameterValid(type, id, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    try {
                        // A conversation without a draft yields whatever the service returns,
                        // possibly null, through onCallback.
                        String content = mLibHandler.getTextMessageDraft(conversation);
                        if (callback != null) {
                            callback.onCallback(content);
                        }
                    } catch (Exception e) {
                        RLog.e(TAG, "getTextMessageDraft", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });

    }

    /**
     * 保存指定分组中会话的草稿信息。
     *
     * @param type      会话类型
     * @param id        会话 ID
     * @param channelId 会话分组的 ID
     * @param content   保存的会话草稿内容
     * @param callback  保存指定会话草稿的回调
     */
    public void saveTextMessageDraft(Conversation.ConversationType type, String id, String channelId, final String content, final IRongCoreCallback.ResultCallback<Boolean> callback) {
        // Same build-then-validate order as getTextMessageDraft; content itself is not validated.
        final Conversation conversation = new Conversation();
        conversation.setConversationType(type);
        conversation.setTargetId(id);
        conversation.setChannelId(channelId);
        if (!isParameterValid(type, id, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    try {
                        // The draft text is stored as given, including empty or null values.
                        boolean result = mLibHandler.saveTextMessageDraft(conversation, content);
                        if (callback != null) {
                            callback.onCallback(result);
                        }
                    } catch (Exception e) {
                        RLog.e(TAG, "saveTextMessageDraft", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });

    }

    /**
     * 清除指定分组中会话草稿信息。
     *
     * @param type      会话类型
     * @param id        会话 ID
     * @param channelId 会话分组的 ID
     * @param callback  清除指定会话草稿的回调
     */
    public void clearTextMessageDraft(Conversation.ConversationType type, String id, String channelId, final IRongCoreCallback.ResultCallback<Boolean> callback) {
        // Clearing uses the same keyed Conversation as saving and reading drafts.
        final Conversation conversation = new Conversation();
        conversation.setConversationType(type);
        conversation.setTargetId(id);
        conversation.setChannelId(channelId);
        if (!isParameterValid(type, id, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    try {
                        // Success is reported as the boolean from the service.
                        boolean result = mLibHandler.clearTextMessageDraft(conversation);
                        if (callback != null) {
                            callback.onCallback(result);
                        }
                    } catch (Exception e) {
                        RLog.e(TAG, "clearTextMessageDraft", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });

    }

    /**
     * 借助此方法，可以向本地插入一条自定义本地发送消息，但最终不会发送给对方用户。
     *
     * @param type          会话类型
     * @param id            会话 ID
     * @param channelId     会话分组的 ID
     * @param sendStatus    设置消息发送状态
     * @param content       消息内容
     * @param sentTime      设置消息时间戳
     * @param resultCallback 插入消息的回调
     */
    public void insertOutgoingMessage(final Conversation.ConversationType type, final String id, final String channelId, final Message.SentStatus sendStatus, final MessageContent content, final long sentTime, final IRongCoreCallback.ResultCallback<Message> resultCallback) {
        // Local-only insert of an outgoing message; nothing is sent to the other party.
        if (!isParameterValid(type, id, channelId) || content == null) {
            if (resultCallback != null) {
                resultCallback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        // Content without a MessageTag annotation throws a RuntimeException on the caller's thread
        // instead of reaching the callback.
        MessageTag messageTag = content.getClass().getAnnotation(MessageTag.class);
        if (messageTag == null) {
            throw new RuntimeException("自定义消息没有加注解信息。");
        }
        // The ISPERSISTED bit must be set in the tag's flags, because only stored message types
        // can be inserted. A flag that carries other bits but lacks ISPERSISTED is rejected with
        // PARAMETER_ERROR.
        if ((messageTag.flag() & MessageTag.ISPERSISTED) != MessageTag.ISPERSISTED) {
            if (resultCallback != null) {
                resultCallback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            RLog.e(TAG, "insertMessage Message is missing MessageTag.ISPERSISTED");
            return;
        }
        // The Message is built inside the task, so getCurrentUserId is read when the task runs.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (resultCallback != null) {
                        resultCallback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    // Message.obtain binds target, type, channel and content; the remaining fields
                    // are set explicitly before insertion.
                    Message message = Message.obtain(id, type, channelId, content);
                    message.setSentTime(sentTime);
                    message.setSentStatus(sendStatus);
                    // The outgoing message is attributed to the current user and marked with
                    // direction SEND.
                    message.setSenderUserId(RongCoreClient.getInstance().getCurrentUserId());
                    message.setMessageDirection(Message.MessageDirection.SEND);
                    try {
                        // The insert is synchronous IPC; failure is encoded in the returned
                        // message's ID.
                        Message result = mLibHandler.insertSettingMessage(message);
                        if (resultCallback != null) {
                            // A negative ID means the insert failed. An ID equal to
                            // PARAMETER_ERROR's value maps to that error, and any other negative
                            // value maps to BIZ_ERROR_DATABASE_ERROR.
                            if (result.getMessageId() < 0) {
                                if (result.getMessageId() == IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR.getValue()) {
                                    resultCallback.onFail(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
                                } else {
                                    resultCallback.onFail(IRongCoreEnum.CoreErrorCode.BIZ_ERROR_DATABASE_ERROR);
                                }
                            } else {
                                resultCallback.onCallback(result);
                            }
                        }
                    } catch (Exception e) {
                        RLog.e(TAG, "insertOutgoingMessage", e);
                        if (resultCallback != null) {
                            resultCallback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }

                }
            }
        });

    }


    /**
     * 借助此方法，可以向本地插入一条自定义接收消息，但不会发送给对方。
     *
     * @param type          会话类型
     * @param id            会话 ID
     * @param channelId     会话分组的 ID
     * @param senderUserId  自定义设置发送者的用户 ID
     * @param receivedStatus 自定义设置接收消息的状态
     * @param content       自定义消息内容
     * @param sentTime      自定义设置消息时间戳
     * @param resultCallback 插入消息的回调
     */
    public void insertIncomingMessage(final Conversation.ConversationType type, final String id, final String channelId, final String senderUserId, final Message.ReceivedStatus receivedStatus, final MessageContent content, final long sentTime, final IRongCoreCallback.ResultCallback<Message> resultCallback) {
        // Mirror of insertOutgoingMessage for incoming messages, with the same annotation and
        // ISPERSISTED rules.
        if (!isParameterValid(type, id, channelId) || content == null) {
            if (resultCallback != null) {
                resultCallback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        MessageTag messageTag = content.getClass().getAnnotation(MessageTag.class);
        if (messageTag == null) {
            throw new RuntimeException("自定义消息没有加注解信息。");
        }
        if ((messageTag.flag() & MessageTag.ISPERSISTED) != MessageTag.ISPERSISTED) {
            if (resultCallback != null) {
                resultCallback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            RLog.e(TAG, "insertMessage Message is missing MessageTag.ISPERSISTED");
            return;

        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (resultCallback != null) {
                        resultCallback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    // The sender ID comes from the caller instead of the current user, and the
                    // direction is RECEIVE.
                    Message message = Message.obtain(id, type, channelId, content);
                    message.setSentTime(sentTime);
                    message.setReceivedStatus(receivedStatus);
                    // senderUserId is not validated, so an empty or null sender is stored as
                    // given.
                    message.setSenderUserId(senderUserId);
                    message.setMessageDirection(Message.MessageDirection.RECEIVE);
                    try {
                        // Same negative-ID error mapping as in the outgoing insert.
                        Message result = mLibHandler.insertSettingMessage(message);
                        if (resultCallback != null) {
                            if (result.getMessageId() < 0) {
                                if (result.getMessageId() == IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR.getValue()) {
                                    resultCallback.onFail(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
                                } else {
                                    resultCallback.onFail(IRongCoreEnum.CoreErrorCode.BIZ_ERROR_DATABASE_ERROR);
                                }
                            } else {
                                resultCallback.onCallback(result);
                            }
                        }
                    } catch (Exception e) {
                        RLog.e(TAG, "insertIncomingMessage", e);
                        if (resultCallback != null) {
                            resultCallback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }

                }
            }
        });

    }

    /**
     * 向指定分组中的会话发送消息。
     */
    public void sendMessage(Conversation.ConversationType type, String id, String channelId, MessageContent content, final String pushContent, final String pushData, IRongCoreCallback.ISendMessageCallback callback) {
        // Only builds the Message; validation, sending and callback handling are left to
        // RongCoreClient.sendMessage.
        Message message = Message.obtain(id, type, channelId, content);
        RongCoreClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    /**
     * 向会话中的指定用户发送定向消息。
     *
     * @param type        会话类型
     * @param id          会话 ID
     * @param channelId   会话分组的 ID
     * @param content     消息内容，不能为 null
     * @param userIds      发送目标用户 ID 列表
     * @param pushContent 自定义推送内容
     * @param pushData    推送附加信息
     * @param sendMessageOption 发送消息设置
     * @param callback    发送消息回调，成功或失败
     */
    public void sendDirectionalMessage(final Conversation.ConversationType type, String id, String channelId, MessageContent content, final String[] userIds, final String pushContent, final String pushData, final SendMessageOption sendMessageOption, IRongCoreCallback.ISendMessageCallback callback) {
        // The message is final because the disconnect Runnable and the error paths report it back
        // to the caller.
        final Message message = Message.obtain(id, type, channelId, content);
        // A non-null code from filterSendMessage means the message is refused before any IPC, and
        // that code is returned through onError.
        IRongCoreEnum.CoreErrorCode errorCode = RongCoreClient.getInstance().filterSendMessage(message);
        if (errorCode != null) {
            if (callback != null) {
                callback.onError(message, errorCode);
            }
            return;
        }

        // A missing MessageTag is reported through the callback here, while the insert methods
        // throw instead.
        MessageTag messageTag = content.getClass().getAnnotation(MessageTag.class);
        if (messageTag == null) {
            RLog.e(TAG, "sendDirectionalMessage 自定义消息没有加注解信息。");
            if (callback != null) {
                callback.onError(message, IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        // Sending real content ends the local typing indicator for this conversation.
        // Typing-status and read-receipt messages are excluded so they do not cancel it.
        if (TypingMessageManager.getInstance().isShowMessageTyping() && !(content instanceof TypingStatusMessage) && !(content instanceof ReadReceiptMessage)) {
            TypingMessageManager.getInstance().setTypingEnd(message.getConversationType(), message.getTargetId(),message.getChannelId());
        }
        // The send callback is wrapped so that onSuccess or onError reaches the caller at most
        // once.
        final IpcCallbackProxy ipcCallbackProxy = new IpcCallbackProxy(callback);

        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // Shared failure notice for the null-handle and exception paths, always posted
                // through runOnUiThread.
                final Runnable disconnected = new Runnable() {
                    @Override
                    public void run() {
                        if (ipcCallbackProxy.callback != null) {
                            ((IRongCoreCallback.ISendMessageCallback) ipcCallbackProxy.callback).onError(message, IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                            ipcCallbackProxy.callback = null;
                        }
                    }
                };
                // Unlike most methods here, every send outcome is posted to
                // RongCoreClient.mHandler rather than called on the current thread.
                if (mLibHandler == null) {
                    runOnUiThread(disconnected);
                } else {
                    try {
                        // userIds limits delivery to those users within the conversation.
                        mLibHandler.sendDirectionalMessage(message, pushContent, pushData, userIds, new ISendMessageCallback.Stub() {
                            @Override
                            public void onAttached(final Message msg) throws RemoteException {
                                // onAttached does not clear the proxy, so a later onSuccess or
                                // onError can still be delivered.
                                if (ipcCallbackProxy.callback != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((IRongCoreCallback.ISendMessageCallback) ipcCallbackProxy.callback).onAttached(msg);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onSuccess(final Message msg) throws RemoteException {
                                // The null check happens before posting and the proxy is cleared
                                // inside the posted Runnable, on the handler's thread.
                                if (ipcCallbackProxy.callback != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((IRongCoreCallback.ISendMessageCallback) ipcCallbackProxy.callback).onSuccess(msg);
                                            // Clearing after onSuccess stops any later onError
                                            // from also reaching the caller.
                                            ipcCallbackProxy.callback = null;
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(final Message msg, final int errorCode) throws RemoteException {
                                // Error codes arrive as ints and are mapped to CoreErrorCode on
                                // the handler thread before delivery.
                                if (ipcCallbackProxy.callback != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((IRongCoreCallback.ISendMessageCallback) ipcCallbackProxy.callback).onError(msg, IRongCoreEnum.CoreErrorCode.valueOf(errorCode));
                                            ipcCallbackProxy.callback = null;
                                        }
                                    });
                                }
                            }
                        });
                    } catch (Exception e) {
                        RLog.e(TAG, "sendDirectionalMessage exception : ", e);
                        // An exception while issuing the IPC is reported as IPC_DISCONNECT with
                        // the original message.
                        runOnUiThread(disconnected);
                    }
                }
            }
        });

    }

    /**
     * 发送图片消息。
     *
     * @param type        会话类型
     * @param id          目标会话 ID
     * @param channelId   会话分组的 ID
     * @param content     图片消息体
     * @param pushContent 消息的 push 信息，用于通知栏显示
     * @param pushData    推送补充信息
     * @param callback    发送图片消息进度的回调
     */
    public void sendImageMessage(final Conversation.ConversationType type, String id, String channelId, MessageContent content, final String pushContent, final String pushData, final IRongCoreCallback.SendImageMessageCallback callback) {
        // Builds the image message with the channel and pre-checks it before handing it to
        // RongCoreClient.
        Message message = Message.obtain(id, type, channelId, content);
        // If the message is refused, the callback's onError receives the code directly, without a
        // message argument.
        IRongCoreEnum.CoreErrorCode errorCode = RongCoreClient.getInstance().filterSendMessage(message);
        if (errorCode != null) {
            if (callback != null) {
                callback.onError(errorCode);
            }
            return;
        }
        // Upload progress and the final result come from RongCoreClient's own sendImageMessage.
        RongCoreClient.getInstance().sendImageMessage(message, pushContent, pushData, callback);
    }

    /**
     * 下载媒体文件。
     *
     * @param type     会话类型
     * @param id       会话 ID
     * @param channelId 会话分组的 ID
     * @param mediaType          下载文件类型，参考 IRongCoreEnum.MediaType 定义
     * @param imageUrl 消息体中的 imageUrl
     * @param callback 下载文件回调
     */
    public void downloadMedia(final Conversation.ConversationType type, final String id, final String channelId, final IRongCoreEnum.MediaType mediaType, final String imageUrl, final IRongCoreCallback.DownloadMediaCallback callback) {
        // Requires valid keys, a media type and a non-empty URL; each failure is reported
        // synchronously through onError.
        if (!isParameterValid(type, id, channelId) || mediaType == null || TextUtils.isEmpty(imageUrl)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }

        // Built on the caller's thread and captured by the task; the service needs it to know
        // where the media belongs.
        final Conversation conversation = new Conversation();
        conversation.setTargetId(id);
        conversation.setConversationType(type);
        conversation.setChannelId(channelId);

        // The proxy governs the terminal outcomes; progress updates do not clear it.
        final IpcCallbackProxy ipcCallbackProxy = new IpcCallbackProxy(callback);
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (ipcCallbackProxy.callback != null) {
                        ((IRongCoreCallback.DownloadMediaCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        ipcCallbackProxy.callback = null;
                    }
                } else {
                    try {
                        // The media type crosses IPC as an int and imageUrl is the download
                        // source.
                        mLibHandler.downloadMedia(conversation, mediaType.getValue(), imageUrl, new IDownloadMediaCallback.Stub() {
                            @Override
                            public void onComplete(String path) throws RemoteException {
                                if (ipcCallbackProxy.callback != null) {
                                    ((IRongCoreCallback.DownloadMediaCallback) ipcCallbackProxy.callback).onCallback(path);
                                    ipcCallbackProxy.callback = null;
                                }
                            }

                            @Override
                            public void onFailure(int errorcode) throws RemoteException {
                                if (ipcCallbackProxy.callback != null) {
                                    ((IRongCoreCallback.DownloadMediaCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.valueOf(errorcode));
                                    ipcCallbackProxy.callback = null;
                                }
                            }

                            // Progress is forwarded while the proxy still holds the callback;
                            // after completion or failure it is dropped.
                            @Override
                            public void onProgress(int process) throws RemoteException {
                                if (ipcCallbackProxy.callback != null) {
                                    ((IRongCoreCallback.DownloadMediaCallback) ipcCallbackProxy.callback).onProgressCallback(process);
                                }
                            }
                        });
                    } catch (Exception e) {
                        RLog.e(TAG, "downloadMedia", e);
                        if (ipcCallbackProxy.callback != null) {
                            ((IRongCoreCallback.DownloadMediaCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                            ipcCallbackProxy.callback = null;
                        }
                    }

                }
            }
        });

    }

    /**
     * 获取指定会话免打扰状态。
     *
     * @param conversationType 会话类型，不支持聊天室
     * @param targetId         会话 ID
     * @param channelId 会话分组的 ID
     * @param callback         获取免打扰状态的回调
     */
    public void getConversationNotificationStatus(final Conversation.ConversationType conversationType, final String targetId, final String channelId, final IRongCoreCallback.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        // Reads the do-not-disturb status of one conversation.
        if (!isParameterValid(conversationType, targetId, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        } else if (conversationType.equals(Conversation.ConversationType.CHATROOM)) {
            // Chat rooms get their own log line but the same PARAMETER_ERROR as invalid keys.
            RLog.e(TAG, "Not support ChatRoom ConversationType!");
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }

        final IpcCallbackProxy ipcCallbackProxy = new IpcCallbackProxy<>(callback);

        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (ipcCallbackProxy.callback != null) {
                        ((IRongCoreCallback.ResultCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        ipcCallbackProxy.callback = null;
                    }

                } else {
                    try {
                        // The status comes back as a long through ILongCallback.
                        mLibHandler.getConversationNotificationStatus(conversationType.getValue(), targetId, channelId, new ILongCallback.Stub() {
                            @Override
                            public void onComplete(long result) throws RemoteException {
                                // The long is narrowed to int and mapped through
                                // ConversationNotificationStatus.setValue before delivery.
                                if (ipcCallbackProxy.callback != null) {
                                    ((IRongCoreCallback.ResultCallback) ipcCallbackProxy.callback).onCallback(Conversation.ConversationNotificationStatus.setValue((int) result));
                                    ipcCallbackProxy.callback = null;
                                }
                            }

                            @Override
                            public void onFailure(int errorCode) throws RemoteException {
                                if (ipcCallbackProxy.callback != null) {
                                    ((IRongCoreCallback.ResultCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.valueOf(errorCode));
                                    ipcCallbackProxy.callback = null;
                                }
                            }
                        });
                    } catch (Exception e) {
                        // An exception while issuing the request is logged and reported as
                        // IPC_DISCONNECT through the proxy.
                        RLog.e(TAG, "getConversationNotificationStatus", e);
                        if (ipcCallbackProxy.callback != null) {
                            ((IRongCoreCallback.ResultCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);

                        }
                    }
                }
            }
        });

    }

    /**
     * 设置指定会话免打扰状态。
     *
     * @param conversationType     会话类型，不支持聊天室
     * @param targetId             会话 ID
     * @param channelId            会话分组的 ID
     * @param conversationNotificationStatus 会话免打扰状态，具体请参考 Conversation.ConversationNotificationStatus 定义
     * @param callback             设置免打扰状态的回调
     */
    public void setConversationNotificationStatus(final Conversation.ConversationType conversationType, final String targetId, final String channelId, final Conversation.ConversationNotificationStatus conversationNotificationStatus, final IRongCoreCallback.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        // A null status is rejected together with invalid keys; chat rooms are rejected just
        // below.
        if (!isParameterValid(conversationType, targetId, channelId) || conversationNotificationStatus == null) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        } else if (conversationType.equals(Conversation.ConversationType.CHATROOM)) {
            RLog.e(TAG, "Not support ChatRoom ConversationType!");
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }

        final IpcCallbackProxy ipcCallbackProxy = new IpcCallbackProxy<>(callback);

        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (ipcCallbackProxy.callback != null) {
                        ((IRongCoreCallback.ResultCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        ipcCallbackProxy.callback = null;
                    }
                } else {
                    try {
                        // Sends the status as its int value; the service replies with the status
                        // that now applies.
                        mLibHandler.setConversationNotificationStatus(conversationType.getValue(), targetId, channelId, conversationNotificationStatus.getValue(), new ILongCallback.Stub() {
                            @Override
                            public void onComplete(long result) throws RemoteException {
                                if (ipcCallbackProxy.callback != null) {
                                    ((IRongCoreCallback.ResultCallback) ipcCallbackProxy.callback).onCallback(Conversation.ConversationNotificationStatus.setValue((int) result));
                                    ipcCallbackProxy.callback = null;
                                }
                            }

                            @Override
                            public void onFailure(int errorCode) throws RemoteException {
                                if (ipcCallbackProxy.callback != null) {
                                    ((IRongCoreCallback.ResultCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.valueOf(errorCode));
                                    ipcCallbackProxy.callback = null;
                                }
                            }
                        });
                    } catch (Exception e) {
                        RLog.e(TAG, "setConversationNotificationStatus", e);
                        if (ipcCallbackProxy.callback != null) {
                            ((IRongCoreCallback.ResultCallback) ipcCallbackProxy.callback).onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                            ipcCallbackProxy.callback = null;

                        }
                    }

                }
            }
        });

    }

    /**
     * 清空指定分组下的某些会话。
     *
     * @param callback          执行清空会话的回调
     * @param channelId         会话分组的 ID。如果要清空默认全部会话列表会话，则传 null
     * @param conversationTypes 会话类型
     */
    public void clearConversations(final IRongCoreCallback.ResultCallback callback, final String channelId, final Conversation.ConversationType... conversationTypes) {
        // Clears conversations of the given types within a channel; a null channel targets the
        // default list, according to the parameter note.
        if (conversationTypes == null || conversationTypes.length == 0) {
            RLog.e(TAG, "conversationTypes is null!");
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }

        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    try {
                        // Null type entries are dropped during conversion; the boolean result is
                        // forwarded.
                        int[] intTypes = convertTypes(conversationTypes);
                        boolean result = mLibHandler.clearConversations(channelId, intTypes);
                        if (callback != null) {
                            callback.onCallback(result);
                        }
                    } catch (Exception e) {
                        // Failures here are not logged before being reported as IPC_DISCONNECT.
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }

                    }
                }
            }
        });

    }

    /**
     * 更新会话消息回执。
     *
     * @param type        会话类型
     * @param id          会话 ID
     * @param channelId   会话分组的 ID
     * @param timestamp   消息发送的 Unix 时间戳
     * @param callback    修改会话消息回执的回调
     */
    void updateMessageReceiptStatus(final Conversation.ConversationType type, final String id, final String channelId, final long timestamp, final IRongCoreCallback.OperationCallback callback) {
        // Package-private and unvalidated, so callers inside the package must pass well-formed
        // keys.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    try {
                        // The target ID comes before the type in this service call, unlike most
                        // calls in this class.
                        boolean result = mLibHandler.updateMessageReceiptStatus(id, type.getValue(), channelId, timestamp);
                        // A false result becomes onFail(UNKNOWN), while true becomes onCallback
                        // with no value.
                        if (result) {
                            if (callback != null) {
                                callback.onCallback();
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(IRongCoreEnum.CoreErrorCode.UNKNOWN);
                            }
                        }
                    } catch (Exception e) {
                        RLog.e(TAG, "updateMessageReceiptStatus", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });

    }

    /**
     * 获取正在向该会话发送输入状态消息的用户信息。
     *
     * @param type      会话类型
     * @param id        会话 ID
     * @param channelId 会话分组的 ID
     * @return          正在输入的用户状态集合
     */
    public Collection<TypingStatus> getTypingUserListFromConversation(Conversation.ConversationType type, String id, String channelId) {
        // Answered from the in-memory state of TypingMessageManager, without IPC or threading.
        return TypingMessageManager.getInstance().getTypingUserListFromConversation(type, id, channelId);
    }

    /**
     * 设置文本消息输入状态的监听器。
     *
     * @param listener 输入状态变化的监听
     */
    public void setConversationChannelTypingStatusListener(final IConversationChannelListener.ConversationChannelTypingStatusListener listener) {
        // Registration is held by TypingMessageManager and replaces any previous listener there.
        TypingMessageManager.getInstance().setConversationChannelTypingStatusListener(listener);
    }

    /**
     * 设置接收消息发送多端同步已读状态的监听器。
     *
     * @param mConversationChannelSyncConversationReadStatusListener 消息已读状态变更的监听
     */
    public void setSyncConversationReadStatusListener(final IConversationChannelListener.ConversationChannelSyncConversationReadStatusListener mConversationChannelSyncConversationReadStatusListener) {
        // Writes the static field, so the listener applies to the singleton process-wide.
        ChannelClient.mConversationChannelSyncConversationReadStatusListener = mConversationChannelSyncConversationReadStatusListener;
    }


    /**
     * 向该会话发送输入状态消息。
     *
     * @param conversationType 会话类型
     * @param targetId         会话 ID
     * @param channelId        会话分组的 ID
     * @param typingContentType   正在输入的消息类型名
     */
    public void sendTypingStatus(Conversation.ConversationType conversationType, String targetId, String channelId, String typingContentType) {
        // TypingMessageManager builds and sends the typing message; this class only forwards the
        // keys.
        TypingMessageManager.getInstance().sendTypingMessage(conversationType, targetId, channelId, typingContentType);
    }


    /**
     * 发送阅读回执消息。
     *
     * @param conversationType 会话类型，仅支持单聊和加密会话
     * @param targetId         对方用户 ID
     * @param channelId        会话分组的 ID
     * @param timestamp        会话中已阅读的最后一条消息发送时间戳，参考 io.rong.imlib.model.Message#getSentTime()
     */
    public void sendReadReceiptMessage(Conversation.ConversationType conversationType, String targetId, String channelId, long timestamp) {
        // Only private and encrypted conversations accept read receipts. This overload has no
        // callback, so rejections are visible only in the log.
        if (conversationType != Conversation.ConversationType.PRIVATE && conversationType != Conversation.ConversationType.ENCRYPTED) {
            RLog.e(TAG, "sendReadReceiptMessage conversationType only support PRIVATE and ENCRYPTED");
            return;
        }

        // isParameterValid writes its own log line, so this branch just returns.
        if (!isParameterValid(conversationType, targetId, channelId)) {
            return;
        }

        // The timestamp must be positive; for example 0 is refused.
        if (timestamp <= 0) {
            RLog.e(TAG, "sendReadReceiptMessage timestamp is error");
            return;
        }
        // Sent with no push content and no callback, so the sending outcome is not reported.
        sendMessage(conversationType, targetId, channelId, new ReadReceiptMessage(timestamp), null, null, null);
    }

    /**
     * 发送阅读回执消息。
     *
     * @param conversationType 会话类型，仅支持单聊和加密会话
     * @param targetId         对方用户 ID
     * @param channelId        会话分组的 ID
     * @param timestamp        会话中已阅读的最后一条消息发送时间戳，参考 io.rong.imlib.model.Message#getSentTime()
     * @param callback         发送结果的回调
     */
    public void sendReadReceiptMessage(Conversation.ConversationType conversationType, String targetId, String channelId, long timestamp, IRongCoreCallback.ISendMessageCallback callback) {
        // Same checks as the overload above, but each rejection is also reported to the callback.
        if (conversationType != Conversation.ConversationType.PRIVATE && conversationType != Conversation.ConversationType.ENCRYPTED) {
            RLog.e(TAG, "sendReadReceiptMessage conversationType only support PRIVATE and ENCRYPTED");
            if (callback != null) {
                // The message argument is null because no Message has been built yet at this
                // point.
                callback.onError(null, IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }

        if (!isParameterValid(conversationType, targetId, channelId)) {
            if (callback != null) {
                callback.onError(null, IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }

        if (timestamp <= 0) {
            RLog.e(TAG, "sendReadReceiptMessage timestamp is error");
            if (callback != null) {
                callback.onError(null, IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }

        // The caller's callback receives the send result from RongCoreClient.
        sendMessage(conversationType, targetId, channelId, new ReadReceiptMessage(timestamp), null, null, callback);
    }

    /**
     * 获取指定会话中所有未读 @ 消息列表。
     *
     * @param conversationType 会话类型
     * @param targetId         会话 ID
     * @param channelId        会话分组的 ID
     * @param callback         获取未读消息的回调
     */
    public void getUnreadMentionedMessages(final Conversation.ConversationType conversationType, final String targetId, final String channelId, final IRongCoreCallback.ResultCallback<List<Message>> callback) {
        // Invalid keys are reported through onFail here, whereas most methods use onError for
        // parameter errors.
        if (!isParameterValid(conversationType, targetId, channelId)) {
            if (callback != null) {
                callback.onFail(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }

        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    try {
                        List<Message> result = mLibHandler.getUnreadMentionedMessages(conversationType.getValue(), targetId, channelId);
                        if (callback != null) {
                            callback.onCallback(result);
                        }
                    } catch (RemoteException e) {
                        // Only RemoteException is caught; other runtime exceptions from the call
                        // are not turned into a callback.
                        RLog.e(TAG, "getUnreadMentionedMessages", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });
    }

    /**
     * 清除指定时间之前的消息未读状态。
     *
     * @param type      会话类型
     * @param id        会话 ID
     * @param channelId 会话分组的 ID
     * @param timestamp 已读时间戳
     * @param callback  清空指定会话消息未读状态的回调
     */
    public void clearMessagesUnreadStatus(final Conversation.ConversationType type, final String id, final String channelId, final long timestamp, final IRongCoreCallback.OperationCallback callback) {
        // Validation runs inside the task and after the disconnect check, so a disconnected
        // service wins over bad arguments and both arrive through onFail.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else if (!isParameterValid(type, id, channelId)) {
                    // Parameter errors come from the worker thread in this method, not
                    // synchronously.
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
                    }
                } else {
                    try {
                        // Clears unread state for messages up to timestamp; false becomes
                        // onFail(UNKNOWN).
                        boolean result = mLibHandler.clearUnreadByReceipt(type.getValue(), id, channelId, timestamp);
                        if (result) {
                            if (callback != null) {
                                callback.onCallback();
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(IRongCoreEnum.CoreErrorCode.UNKNOWN);
                            }
                        }
                    } catch (Exception e) {
                        RLog.e(TAG, "clearMessagesUnreadStatus", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });
    }

    /**
     * 发送阅读回执响应。
     *
     * @param type        会话类型，目前仅支持群聊和讨论组
     * @param id          会话 ID，为目标会话 ID
     * @param channelId   会话分组的 ID
     * @param messageList 已阅读消息列表
     * @param callback    结果回调
     */
    public void sendReadReceiptResponse(final Conversation.ConversationType type, final String id, final String channelId, final List<Message> messageList, final IRongCoreCallback.OperationCallback callback) {
        // Responds to group read-receipt requests by sending a directional message to the senders
        // of the listed messages.
        if (!isParameterValid(type, id, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        // Only GROUP and DISCUSSION conversations are accepted.
        if ((!Conversation.ConversationType.GROUP.equals(type) && !Conversation.ConversationType.DISCUSSION.equals(type))) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        // An empty list would leave nobody to answer, so it is rejected.
        if (messageList == null || messageList.isEmpty()) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }

        // The service is checked on the caller's thread because the version lookup below is a
        // direct, synchronous IPC call made before anything is posted.
        if (mLibHandler == null) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
            }
            return;
        }
        ReadReceiptV2Manager.GroupReadReceiptVersion version = ReadReceiptV2Manager.GroupReadReceiptVersion.UNKNOWN;
        // If the version cannot be read, version stays UNKNOWN and the response is still sent.
        try {
            // The cached version value from the service is mapped to the enum.
            version = ReadReceiptV2Manager.GroupReadReceiptVersion.valueOf(mLibHandler.getCachedReadReceiptVersion());
        } catch (RemoteException e) {
            RLog.e(TAG, "sendReadReceiptResponse", e);
        }
        // Groups on the V2 read-receipt protocol cannot use this response path and get
        // RC_GROUP_READ_RECEIPT_VERSION_NOT_SUPPORT.
        if (version == ReadReceiptV2Manager.GroupReadReceiptVersion.GROUP_READ_RECEIPT_V2) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.RC_GROUP_READ_RECEIPT_VERSION_NOT_SUPPORT);
            }
            return;
        }

        // The response message is built from the whole list; its sender set determines who
        // receives it.
        ReadReceiptResponseMessage readReceiptResponseMessage = new ReadReceiptResponseMessage(messageList);
        // The array is sized to the sender set and then filled by toArray, so the message is
        // addressed only to those user IDs.
        int length = readReceiptResponseMessage.getSenderIdSet().size();
        String[] userIds = new String[length];
        // Push content, push data and the send option are all null; completion is handled by the
        // anonymous callback below.
        sendDirectionalMessage(type, id,channelId, readReceiptResponseMessage, readReceiptResponseMessage.getSenderIdSet().toArray(userIds), null, null,null, new IRongCoreCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                // onSuccess arrives on RongCoreClient.mHandler, so the local updates are posted
                // back to the worker thread for their IPC calls.
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onError(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    // The caller's callback fires only after every listed message has been updated
                    // locally.
                    mWorkHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Each message is marked as responded, with a ReadReceiptInfo
                                // created when missing, and saved by its UId as JSON. A
                                // RemoteException stops the loop, and messages updated before it
                                // keep their new state.
                                for (Message msg : messageList) {
                                    ReadReceiptInfo readReceiptInfo = msg.getReadReceiptInfo();
                                    if (readReceiptInfo == null) {
                                        readReceiptInfo = new ReadReceiptInfo();
                                        msg.setReadReceiptInfo(readReceiptInfo);
                                    }
                                    // The flag is also set on the caller's Message objects, so
                                    // their in-memory state matches what is saved.
                                    readReceiptInfo.setHasRespond(true);
                                    // Saved under the message's UId instead of its local ID.
                                    mLibHandler.updateReadReceiptRequestInfo(msg.getUId(), readReceiptInfo.toJSON().toString());
                                }
                            } catch (RemoteException e) {
                                // A failure partway through reports IPC_DISCONNECT, and the return
                                // prevents the success callback from also firing.
                                RLog.e(TAG, "sendReadReceiptResponse", e);
                                if (callback != null) {
                                    callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                                }
                                return;
                            }
                            // Success is signalled with no value once the whole list has been
                            // saved.
                            if (callback != null) {
                                callback.onCallback();
                            }
                        }
                    });
                }
            }

            // Send failures, including refusals from filterSendMessage, are forwarded with their
            // error code.
            @Override
            public void onError(Message message, IRongCoreEnum.CoreErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });

    }


    /**
     * 同步阅读状态。
     *
     * @param conversationType    会话类型
     * @param targetId            对方用户 ID
     * @param channelId           会话分组的 ID
     * @param timestamp           会话中已阅读的最后一条消息发送时间戳
     * @param callback            发送结果的回调
     */
    public void syncConversationReadStatus(final Conversation.ConversationType conversationType, String targetId, String channelId, final long timestamp, final IRongCoreCallback.OperationCallback callback) {
        // The read position is sent as a directional message addressed only to the current user's
        // own ID. Validation is left to sendDirectionalMessage and filterSendMessage.
        sendDirectionalMessage(conversationType, targetId, channelId,new SyncReadStatusMessage(timestamp), new String[]{RongCoreClient.getInstance().getCurrentUserId()}, null, null,null, new IRongCoreCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            // onAttached is ignored; only the terminal send outcome is mapped onto the operation
            // callback.
            @Override
            public void onSuccess(Message message) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Message message, IRongCoreEnum.CoreErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });

    }

    /**
     * 根据关键字搜索同一分组中所包含特定关键字的会话信息。
     *
     * @param keyword           会话所需包含的关键字
     * @param conversationTypes 需要搜索的会话类型
     * @param channelId         会话分组的 ID
     * @param objectNames       消息类型
     * @param resultCallback    搜索结果的回调
     */
    public void searchConversations(final String keyword, final Conversation.ConversationType[] conversationTypes, final String channelId, final String[] objectNames, final IRongCoreCallback.ResultCallback<List<SearchConversationResult>> resultCallback) {
        // The keyword, a non-empty type array and a non-empty message-type array are required;
        // channelId may be null.
        if (TextUtils.isEmpty(keyword) || conversationTypes == null || conversationTypes.length == 0 || objectNames == null || objectNames.length == 0) {
            if (resultCallback != null) {
                resultCallback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // A missing service is reported here as PARAMETER_ERROR through onFail, as in the
                // other search methods below.
                if (mLibHandler == null) {
                    if (resultCallback != null) {
                        resultCallback.onFail(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
                    }
                } else {
                    try {
                        // Null type entries are dropped; the search itself is a single synchronous
                        // IPC call.
                        int[] intTypes = convertTypes(conversationTypes);
                        List<SearchConversationResult> result = mLibHandler.searchConversations(keyword, intTypes, objectNames, channelId);
                        if (resultCallback != null) {
                            resultCallback.onCallback(result);
                        }
                    } catch (Exception e) {
                        RLog.e(TAG, "searchConversations", e);
                        if (resultCallback != null) {
                            resultCallback.onError(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据关键字搜索同一会话、分组中指定时间之前的消息
     *
     * @param conversationType 会话类型
     * @param targetId         会话 ID
     * @param channelId        会话分组的 ID
     * @param keyWord          搜索关键字
     * @param count            搜索结果的数量
     * @param beginTime        指定查找的 `sentTime`
     * @param resultCallback   搜索结果的回调
     */
    public void searchMessages(final Conversation.ConversationType conversationType,
                               final String targetId, final String channelId, final String keyWord,
                               final int count, final long beginTime,
                               final IRongCoreCallback.ResultCallback<List<Message>> resultCallback) {
        // A keyword search bounded by count and beginTime; count and beginTime are passed
        // unchecked.
        if (TextUtils.isEmpty(keyWord) || !isParameterValid(conversationType, targetId, channelId)) {
            if (resultCallback != null) {
                resultCallback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (resultCallback != null) {
                        resultCallback.onFail(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
                    }
                } else {
                    try {
                        // Targets the service's searchMessages with target ID first and the type
                        // as an int.
                        List<Message> result = mLibHandler.searchMessages(
                                targetId, conversationType.getValue(), channelId, keyWord, count,
                                beginTime
                        );
                        if (resultCallback != null) {
                            resultCallback.onCallback(result);
                        }
                    } catch (RemoteException e) {
                        RLog.e(TAG, "searchMessages", e);
                        if (resultCallback != null) {
                            resultCallback.onError(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据关键字搜索同一会话、分组中指定时间范围内的消息。
     *
     * 单次搜索数量超过 100 时按 100 处理，可以使用多次分页的方式获取所有的结果集。
     *
     * @param conversationType 会话类型
     * @param targetId 会话 ID
     * @param channelId 会话分组的 ID
     * @param keyWord 搜索关键字
     * @param startTime 指定查找的起始 `sentTime`
     * @param endTime 指定查找的结束 `sentTime`
     * @param offset 搜索结果从offset开始，第一条为 0
     * @param limit 搜索数量
     * @param resultCallback 回调
     */
    public void searchMessages(final Conversation.ConversationType conversationType,
                               final String targetId, final String channelId,
                               final String keyWord, final long startTime, final long endTime,
                               final int offset, final int limit,
                               final IRongCoreCallback.ResultCallback<List<Message>> resultCallback) {
        // A callback is required; without one the method only logs and returns, and no search
        // runs.
        if (resultCallback == null) {
            RLog.e(TAG, "resultCallback is null");
            return;
        }
        // Requires offset at least 0, 0 <= startTime <= endTime and a positive limit. For example
        // startTime 500 with endTime 100 is rejected. The keyword is not checked in this overload.
        if (!isParameterValid(conversationType, targetId, channelId) || offset < 0 || startTime < 0 || endTime < 0 || startTime > endTime || limit <= 0) {
            resultCallback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            return;
        }
        // Clamps the page size, for example 150 becomes 100 and 40 stays 40; offset is unchanged,
        // so larger result sets are fetched in pages.
        final int finalLimit = limit > SEARCH_LIMIT_MAX ? SEARCH_LIMIT_MAX : limit;
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    resultCallback.onFail(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
                } else {
                    try {
                        // The clamped limit is what goes to the service, so a caller asking for
                        // 150 receives at most 100 per call.
                        List<Message> result = mLibHandler.searchMessagesByTimestamp(targetId, conversationType.getValue(), channelId, keyWord, startTime, endTime, offset, finalLimit);
                        resultCallback.onCallback(result);
                    } catch (RemoteException e) {
                        RLog.e(TAG, "searchMessages", e);
                        resultCallback.onError(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                }
            }
        });
    }

    /**
     * 搜索同一会话、分组中指定时间之前的某人的消息
     *
     * @param conversationType 会话类型
     * @param targetId         会话 ID
     * @param channelId        会话分组的 ID
     * @param userId           用户 ID
     * @param count            搜索结果的数量，超过 100 时按 100 处理
     * @param beginTime        指定查找的 `sentTime`
     * @param resultCallback   搜索结果的回调
     */
    public void searchMessagesByUser(final Conversation.ConversationType conversationType,
                                     final String targetId, final String channelId, final String userId,
                                     final int count, final long beginTime,
                                     final IRongCoreCallback.ResultCallback<List<Message>> resultCallback) {
        // count is checked before the keys, so a non-positive count is reported even when the
        // other arguments are also invalid.
        if (count <= 0) {
            RLog.e(TAG, "searchMessagesByUser : count count <= 0 !");
            if (resultCallback != null) {
                resultCallback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        // Oversized requests are clamped and logged instead of rejected, for example 300 becomes
        // 100.
        int requestCount = count;
        if (count > SEARCH_LIMIT_MAX) {
            RLog.i(TAG, "searchMessagesByUser : count > " + SEARCH_LIMIT_MAX + ".");
            requestCount = SEARCH_LIMIT_MAX;
        }

        // Requires a non-empty user ID in addition to valid conversation keys.
        if (TextUtils.isEmpty(userId) || !isParameterValid(conversationType, targetId, channelId)) {
            if (resultCallback != null) {
                resultCallback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        // Copied into a final local so the posted task can capture the clamped value.
        final int finalRequestCount = requestCount;
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (resultCallback != null) {
                        resultCallback.onFail(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
                    }
                } else {
                    try {
                        List<Message> result = mLibHandler.searchMessagesByUser(
                                targetId, conversationType.getValue(), channelId, userId, finalRequestCount, beginTime);
                        if (resultCallback != null) {
                            resultCallback.onCallback(result);
                        }
                    } catch (RemoteException e) {
                        RLog.e(TAG, "searchMessagesByUser", e);
                        if (resultCallback != null) {
                            resultCallback.onError(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });
    }


    /**
     * 获取该条消息前后的消息
     *
     * @param conversationType 会话类型
     * @param targetId         会话 ID
     * @param channelId        会话分组的 ID
     * @param sentTime         该条消息的时间
     * @param before           该条消息之前消息的数量
     * @param after            该条消息之后消息的数量
     * @param resultCallback   搜索结果的回调
     */
    public void getHistoryMessages(final Conversation.ConversationType conversationType, final String targetId, final String channelId,
                                   final long sentTime, final int before, final int after,
                                   final IRongCoreCallback.ResultCallback<List<Message>> resultCallback) {
        // Returns messages around sentTime: up to `before` earlier and `after` later ones.
        if (!isParameterValid(conversationType, targetId, channelId)) {
            if (resultCallback != null) {
                resultCallback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        // sentTime must be positive and both counts non-negative; before 0 and after 0 are
        // accepted. getMessages relies on this check, so a zero anchor time reaches its callback
        // as PARAMETER_ERROR.
        if (sentTime <= 0 || before < 0 || after < 0) {
            if (resultCallback != null) {
                resultCallback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (resultCallback != null) {
                        resultCallback.onFail(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
                    }
                } else {
                    try {
                        // The service selects the surrounding messages; this class only filters
                        // the result.
                        List<Message> result = mLibHandler.getMatchedMessages(
                                targetId, conversationType.getValue(), channelId, sentTime, before, after);
                        if (resultCallback != null) {
                            // Expired self-destructing messages are removed, and deletions may be
                            // triggered, before delivery.
                            resultCallback.onCallback(filterDestructionMessage(conversationType, targetId, channelId, result));
                        }
                    } catch (RemoteException e) {
                        RLog.e(TAG, "getHistoryMessages", e);
                        if (resultCallback != null) {
                            resultCallback.onError(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取指定分组会话中第一条未读消息。
     *
     * @param conversationType 会话类型
     * @param targetId         会话 ID
     * @param channelId        会话分组的 ID
     * @param callback         获取第一条未读消息的回调
     */
    public void getTheFirstUnreadMessage(final Conversation.ConversationType conversationType, final String targetId, final String channelId, final IRongCoreCallback.ResultCallback<Message> callback) {
        // Locates the earliest unread message in one conversation.
        if (!isParameterValid(conversationType, targetId, channelId)) {
            if (callback != null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLibHandler == null) {
                    if (callback != null) {
                        callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                    }
                } else {
                    try {
                        // A conversation with no unread messages yields whatever the service
                        // returns, passed through onCallback.
                        Message result = mLibHandler.getTheFirstUnreadMessage(conversationType.getValue(), targetId, channelId);
                        if (callback != null) {
                            callback.onCallback(result);
                        }
                    } catch (RemoteException e) {
                        RLog.e(TAG, "getTheFirstUnreadMessage", e);
                        if (callback != null) {
                            callback.onFail(IRongCoreEnum.CoreErrorCode.IPC_DISCONNECT);
                        }
                    }
                }
            }
        });
    }

    /**
     * Turns the enum array into ints for IPC, skipping nulls: [PRIVATE, null, GROUP] yields two
     * values in the same order.
     */
    private int[] convertTypes(Conversation.ConversationType[] types) {
        List<Integer> list = new ArrayList<>();
        for (Conversation.ConversationType type : types) {
            // Null entries are skipped rather than rejected, so callers cannot trigger a null
            // dereference through the type array.
            if (type != null) {
                list.add(type.getValue());
            }
        }
        return toIntArray(list);
    }

    /**
     * Unboxes a collection into a primitive array in iteration order; a null or empty collection
     * yields a zero-length array.
     */
    private int[] toIntArray(Collection<Integer> ints) {
        // Returning an empty array instead of null keeps the IPC calls that receive it from seeing
        // null.
        if (ints == null || ints.isEmpty()) {
            return new int[]{};
        }
        int[] nums = new int[ints.size()];
        int index = 0;
        // The index advances with iteration, so the array order matches the list order built by
        // convertTypes.
        for (int num : ints) {
            nums[index] = num;
            index++;
        }
        return nums;
    }

    /**
     * Shared key check used by most public methods; it logs the reason before returning false.
     */
    private boolean isParameterValid(Conversation.ConversationType type, String targetId, String channelId) {
        // An empty or null target and a null type are checked first, so later checks can safely
        // call targetId.length().
        if (TextUtils.isEmpty(targetId) || type == null) {
            RLog.e(TAG, "the parameter of targetId or ConversationType is error!");
            return false;
        } else if (targetId.length() > TARGET_ID_MAX_LENGTH) {
            // For example a 64-character target passes and 65 fails.
            RLog.e(TAG, "targetId exceed 64 !");
            return false;
        } else if (channelId != null && channelId.length() > CHANNEL_ID_MAX_LENGTH) {
            // A null channel ID passes, which callers use to select the default scope.
            RLog.e(TAG, "channelId exceed 20 !");
            return false;
        }
        return true;
    }

    // 过滤掉已到期的阅后即焚消息，并把它们从远端和本地删除
    private List<Message> filterDestructionMessage(Conversation.ConversationType type, String targetId, String channelId, List<Message> messageList) {
        // A null list from the service becomes an immutable empty list, so callers never receive
        // null from the filtered history methods.
        if (messageList == null) {
            return Collections.emptyList();
        }
        // Kept messages and messages to delete are gathered separately, so deletion happens once
        // after the scan.
        List<Message> filterMessages = new ArrayList<>();
        List<Message> deleteMessages = new ArrayList<>();

        for (Message msg : messageList) {
            // Only self-destructing content that has already been read (readTime > 0) is
            // considered. Unread ones are always kept.
            if(msg.getContent().isDestruct() && msg.getReadTime() > 0){
                // A read self-destructing message that this side sent, that is any direction other
                // than RECEIVE, is deleted at once without a timer.
                if (!msg.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                    deleteMessages.add(msg);
                    continue;
                }
                // readTime is in milliseconds and destructTime is compared in seconds, so the
                // elapsed time is divided by 1000 with truncation: 4,999 ms counts as 4 seconds.
                long realInterval = (System.currentTimeMillis() - msg.getReadTime()) / 1000;
                // For example read 10 seconds ago with destructTime 5 is deleted, while
                // destructTime 30 keeps the message.
                if (realInterval >= msg.getContent().getDestructTime()) {
                    deleteMessages.add(msg);
                    continue;
                }
            }
            filterMessages.add(msg);
        }

        // No IPC is made when nothing expired.
        if (!deleteMessages.isEmpty()) {
            // Local message IDs are collected in the same order as the Message array used for the
            // remote deletion.
            int[] ids = new int[deleteMessages.size()];
            for (int ii = 0; ii < deleteMessages.size(); ii++) {
                ids[ii] = deleteMessages.get(ii).getMessageId();
            }
            Message[] msgs = new Message[deleteMessages.size()];
            deleteMessages.toArray(msgs);

            // The remote deletion has no callback, so its outcome is never reported.
            // deleteRemoteMessages rejects CHATROOM and more than 100 messages, in which case only
            // the local copies are deleted.
            deleteRemoteMessages(type, targetId, channelId, msgs, null);
            // The local deletion is also started without a callback and does not delay the return
            // of the filtered list.
            RongCoreClient.getInstance().deleteMessages(ids, null);
        }
        // The filtered list keeps the original order minus expired messages, and deletions may
        // still be in progress when it is returned.
        return filterMessages;
    }

    /**
     * Receives the batched conversation stream from the service and turns it into one callback
     * invocation.
     */
    private class GetConversationListProcessCallBackWrapper extends IGetConversationListWithProcessCallback.Stub {
        private IRongCoreCallback.ResultCallback<List<Conversation>> resultCallback;
        /**
         * Accumulates across every onProcess call and is never cleared, so each wrapper serves a
         * single request.
         */
        private List<Conversation> conversationList = new ArrayList<>();

        /**
         * The wrapper is created per request; a null callback is allowed and simply means nothing
         * is delivered.
         */
        GetConversationListProcessCallBackWrapper(IRongCoreCallback.ResultCallback<List<Conversation>> callback) {
            resultCallback = callback;
        }

        @Override
        public void onProcess(List<Conversation> conversations) {
            // Batches are appended in arrival order, so the final list keeps the service's
            // ordering.
            conversationList.addAll(conversations);
        }

        @Override
        public void onComplete() {
            // Clearing resultCallback after the first completion makes any repeated onComplete do
            // nothing.
            if (resultCallback != null) {
                // An empty accumulated list is reported as null, matching the typed
                // getConversationList overload's answer to an empty type filter.
                if (conversationList.isEmpty()) {
                    resultCallback.onCallback(null);
                } else {
                    resultCallback.onCallback(conversationList);
                }
                resultCallback = null;
            }
        }
    }

    /**
     * Posts to RongCoreClient's static handler; sendDirectionalMessage uses it for every outcome,
     * and sendReadReceiptResponse hops from it back to mWorkHandler.
     */
    private void runOnUiThread(Runnable runnable) {
        RongCoreClient.mHandler.post(runnable);
    }

    /**
     * Reads history locally around a time anchor and falls back to a server fetch when the local
     * page looks incomplete. The caller always receives a list plus an error code through
     * onComplete.
     */
    public void getMessages(final Conversation.ConversationType conversationType, final String targetId, final String channelId, HistoryMessageOption historyMessageOption, final IRongCoreCallback.IGetMessageCallback callback) {
        if (callback == null) {
            RLog.i(TAG, "Callback is null");
            return;
        }
        // Invalid keys or a missing option still produce a callback: an empty list with
        // PARAMETER_ERROR.
        if ((!isParameterValid(conversationType, targetId, channelId)) || historyMessageOption == null) {
            callback.onComplete(Collections.emptyList(), IRongCoreEnum.CoreErrorCode.PARAMETER_ERROR);
            return;
        }
        // The requested count becomes either the before-count or the after-count; the other stays
        // 0.
        final int msgCount = historyMessageOption.getCount();
        int beforeCount = 0;
        int afterCount = 0;
        final HistoryMessageOption finalHistoryMessageOption = historyMessageOption;
        // The option stores the order as an int, so it is compared with the DESCEND ordinal.
        // DESCEND with count 20 gives before=20 and after=0, and any other order gives after=20.
        if (finalHistoryMessageOption.getOrder() == HistoryMessageOption.PullOrder.DESCEND.ordinal()) {
            beforeCount = msgCount;
        } else {
            afterCount = msgCount;
        }
        // Final copies so the anonymous callbacks and getRemoteMsg can reuse the same window when
        // the local query is repeated.
        final int finalBeforeCount = beforeCount;
        final int finalAfterCount = afterCount;
        // Delegates to the sentTime-based getHistoryMessages, which means a non-positive anchor
        // time fails its check and reaches onError.
        getHistoryMessages(conversationType, targetId, channelId,
                finalHistoryMessageOption.getDataTime(), beforeCount, afterCount, new IRongCoreCallback.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // The local page counts as complete only when it has at least msgCount
                        // messages. For example asking for 20 and getting 15 goes straight to the
                        // server.
                        if (messages != null && !messages.isEmpty() && messages.size() >= msgCount) {
                            boolean isHistoryMsg = false;
                            for (Message msg : messages) {
                                // A message flagged as possibly having earlier history, or one
                                // with empty content, also forces a server fetch even when the
                                // count is met.
                                if (msg.isMayHasMoreMessagesBefore() || msg.isEmptyContent()) {
                                    isHistoryMsg = true;
                                    // break ensures the server fetch starts at most once, no
                                    // matter how many messages carry the flag.
                                    getRemoteMsg(finalHistoryMessageOption, conversationType, targetId, channelId, finalBeforeCount, finalAfterCount, callback, messages);
                                    break;
                                }
                            }
                            // Only a full page with no flagged message is returned as is, with
                            // SUCCESS.
                            if (!isHistoryMsg) {
                                callback.onComplete(messages, IRongCoreEnum.CoreErrorCode.SUCCESS);
                            }
                        } else {
                            // Short, empty or null local results all go to the server; the local
                            // list is kept as the fallback answer.
                            getRemoteMsg(finalHistoryMessageOption, conversationType, targetId, channelId, finalBeforeCount, finalAfterCount, callback, messages);
                        }


                    }

                    @Override
                    public void onError(IRongCoreEnum.CoreErrorCode e) {
                        // A local failure ends the request with an empty list and the original
                        // error code; no server fetch is attempted.
                        callback.onComplete(Collections.<Message>emptyList(), e);
                    }
                });
    }

    /**
     * Fetches the same window from the server, then re-reads local history and returns that. If
     * either step fails, the first local result is returned with the error code.
     */
    private void getRemoteMsg(final HistoryMessageOption finalHistoryMessageOption, final Conversation.ConversationType conversationType, final String targetId, final String channelId, final int finalBeforeCount, final int finalAfterCount, final IRongCoreCallback.IGetMessageCallback callback, final List<Message> messages) {
        RemoteHistoryMsgOption remoteHistoryOption = new RemoteHistoryMsgOption();
        remoteHistoryOption.setDataTime(finalHistoryMessageOption.getDataTime());
        // The int order is mapped through the ASCEND ordinal: ASCEND stays ASCEND and any other
        // value becomes DESCEND.
        remoteHistoryOption.setOrder(finalHistoryMessageOption.getOrder() == RemoteHistoryMsgOption.PullOrder.ASCEND.ordinal() ? RemoteHistoryMsgOption.PullOrder.ASCEND : RemoteHistoryMsgOption.PullOrder.DESCEND);
        remoteHistoryOption.setCount(finalHistoryMessageOption.getCount());
        // Local copies are included in the server request.
        remoteHistoryOption.setIncludeLocalExistMessage(true);
        // The server list itself is not passed to the caller; its success only triggers the
        // repeated local query below.
        getRemoteHistoryMessages(conversationType, targetId, channelId, remoteHistoryOption, new IRongCoreCallback.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> remoteMessages) {
                // Re-runs the local query with the same anchor and window, so the answer has the
                // same shape as a purely local read.
                ChannelClient.this.getHistoryMessages(conversationType, targetId, channelId, finalHistoryMessageOption.getDataTime(), finalBeforeCount, finalAfterCount, new IRongCoreCallback.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> localMessages) {
                        // The message whose sentTime equals the anchor is removed before delivery,
                        // so the anchor itself is not returned.
                        removeMsg(localMessages, finalHistoryMessageOption);
                        callback.onComplete(localMessages, IRongCoreEnum.CoreErrorCode.SUCCESS);
                    }

                    @Override
                    public void onError(IRongCoreEnum.CoreErrorCode errorCode) {
                        // Falling back to the first local list keeps the caller from losing data
                        // it already had, while the error code reports the failure.
                        removeMsg(messages, finalHistoryMessageOption);
                        callback.onComplete(messages, errorCode);
                    }
                });

            }

            @Override
            public void onError(IRongCoreEnum.CoreErrorCode errorCode) {
                // A server failure returns the original local list, minus the anchor, together
                // with that error code.
                removeMsg(messages, finalHistoryMessageOption);
                callback.onComplete(messages, errorCode);
            }
        });
    }

    /**
     * Mutates the list in place. Null lists, empty lists and a null option are skipped, which also
     * protects the immutable empty list.
     */
    private void removeMsg(List<Message> messages, HistoryMessageOption finalHistoryMessageOption) {
        if (messages != null && !messages.isEmpty() && finalHistoryMessageOption != null) {
            // Iterates from the end so that removals do not shift the elements not yet visited.
            for (int i = messages.size() - 1; i >= 0; i--) {
                // Removes every message whose sentTime exactly equals the anchor, for example a
                // message at 1,000 when the anchor is 1,000; messages at 999 or 1,001 stay.
                if (messages.get(i).getSentTime() == finalHistoryMessageOption.getDataTime()) {
                    messages.remove(messages.get(i));
                }
            }
        }

    }
}
