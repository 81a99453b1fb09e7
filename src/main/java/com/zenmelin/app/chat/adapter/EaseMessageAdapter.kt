/*
 * Drives a chat message list whose rows are drawn by per-type providers taken from the IM
 * manager's message icon provider. Callers ask for work through the schedule methods, which post
 * debounced codes to a Handler. handleMessage turns those codes into loadMessages or
 * scrollToBottom calls. loadMessages builds a remote or local history source and runs it, with
 * HistoryLoadMapper, on one executor shared by every adapter, then hands the results to
 * HistoryLoadConsumer on the main thread. Paging state lives in oldestMessageId and lastFetchTime,
 * which a refresh resets, and each subscription is kept in disposables.
 */
package com.zenmelin.app.chat.adapter

import android.annotation.SuppressLint
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.history.EaseItemTypeDelegate
import app.chat.history.ErrorLogConsumer
import app.chat.history.HistoryLoadConsumer
import app.chat.history.HistoryLoadMapper
import app.chat.history.HistoryOptionConfigurer
import app.chat.im.ImManager
import app.chat.im.ReadyFlag
import app.chat2.BackgroundTask
import app.chat2.HistoryFetcher
import app.util2.LogUtils
import com.chad.library.adapter.base.util.ProviderDelegate
import com.chad.library.adapter.base.BaseViewHolder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.HistoryMessageOption
import io.rong.imlib.model.Message
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.schedulers.Schedulers

@SuppressLint("HandlerLeak")
class EaseMessageAdapter(val token: String, val isGroup: Boolean = false)
    : EaseMultipleItemAdapter<Message, BaseViewHolder>(mutableListOf<Message>()) {
    var fetching = false
    var needsRefresh = true
    /**
     * -1 means no paging anchor. loadMessages resets it to -1 on refresh and passes it to
     * HistoryFetcher for local loads.
     */
    var oldestMessageId = -1
    /**
     * Reset to 0 by every refresh in loadMessages.
     */
    var lastFetchTime = System.currentTimeMillis()
    /**
     * Read once at construction, while getViewType reads the manager's current provider on each
     * call.
     */
    val providerRegistry: ImManager.MessageIconProvider? =
        ImManager.InstanceHolder.instance.messageIconProvider
    /**
     * Handler() with no looper argument binds to the looper of the thread that constructs the
     * adapter, so handleMessage and the loads it starts begin on that thread.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: android.os.Message) {
            when (msg.what) {
                MESSAGE_REFRESH_AND_SCROLL -> {
                    LogUtils.debugFormat("EaseMessageAdapter", "刷新并移动到底部")
                    loadMessages(this@EaseMessageAdapter, true, true)
                }
                // Group chats only rebind the rows they already have. Private chats reload from a
                // reset anchor without scrolling.
                MESSAGE_REFRESH_LIST -> {
                    LogUtils.debugFormat("EaseMessageAdapter", "仅仅刷新消息状态")
                    if (isGroup) {
                        notifyDataSetChanged()
                    } else {
                        loadMessages(this@EaseMessageAdapter, true, false)
                    }
                }
                MESSAGE_FETCH_LIST -> loadMessages(this@EaseMessageAdapter, false, false)
                MESSAGE_FETCH_SCROLL -> scrollToBottom(this@EaseMessageAdapter)
            }
        }
    }
    val disposables = CompositeDisposable()

    init {
        // Stable ids are turned on only while ReadyFlag.ready is false, and getItemId then
        // supplies message ids.
        val isTheme = ReadyFlag.ready
        if (isTheme.not()) {
            try {
                setHasStableIds(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Both delegates must be assigned before registerItemProvider, which writes into
        // providerDelegate.
        providerDelegate = ProviderDelegate()
        itemTypeDelegate = EaseItemTypeDelegate(this)
        registerItemProvider()
        itemProviders = providerDelegate.itemProviders
        for (i in 0 until itemProviders.size()) {
            val itemType = itemProviders.keyAt(i)
            val itemProvider = itemProviders[itemType]
            // Every provider gets the same list reference as the adapter, so later changes to
            // mData are visible to all of them.
            itemProvider.mData = mData
            // Maps each view type to its provider's layout so rows of that type can be inflated.
            itemTypeDelegate.registerItemType(itemType, itemProvider.layout())
        }
    }

    fun scheduleFetch() {
        // fetch: load message history
        if (fetching) {
            setUpFetching(true)
            with(handler) {
                // Removing any pending fetch before posting collapses rapid calls into one load.
                // For example, calls at 0, 20 and 40 ms give a single fetch near 90 ms.
                if (hasMessages(MESSAGE_FETCH_LIST)) {
                    removeMessages(MESSAGE_FETCH_LIST)
                }
            }
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FETCH_LIST), SCHEDULE_INTERVAL_FETCH)
        } else {
            setUpFetching(false)
        }
    }

    override fun getItemId(position: Int): Long {
        // Falls back to the position when no message is found there.
        return (getItem(position) as Message?)?.messageId?.toLong() ?: position.toLong()
    }

    fun scheduleRefreshStatus() {
        // refresh: update message status
        with(handler) {
            if (hasMessages(MESSAGE_REFRESH_LIST)) {
                removeMessages(MESSAGE_REFRESH_LIST)
            }
        }
        // A pending refresh-and-scroll already reloads the list, so no separate status refresh is
        // queued behind it.
        if (handler.hasMessages(MESSAGE_REFRESH_AND_SCROLL).not()) {
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_REFRESH_LIST), SCHEDULE_INTERVAL_REFRESH)
        }
    }

    fun scheduleRefreshAndScroll() {
        // refresh and scroll to last
        with(handler) {
            // Both pending codes are dropped, so only one reload runs: the scrolling one, 50 ms
            // after the latest call.
            if (hasMessages(MESSAGE_REFRESH_LIST)) {
                removeMessages(MESSAGE_REFRESH_LIST)
            }
            if (hasMessages(MESSAGE_REFRESH_AND_SCROLL)) {
                removeMessages(MESSAGE_REFRESH_AND_SCROLL)
            }
            val msg = obtainMessage(MESSAGE_REFRESH_AND_SCROLL)
            sendMessageDelayed(msg, SCHEDULE_INTERVAL_REFRESH)
        }
    }

    override fun getViewType(t: Message): Int {
        val message = t as Message
        // Returns -1 when no provider is installed or when it has no icon for this message.
        return ImManager.InstanceHolder.instance.messageIconProvider?.getMessageIcon(message)?.viewType() ?: -1
    }

    /**
     * 注册自定义的消息显示项
     */
    fun registerItemProvider() {
        // Nothing is registered if the manager had no provider at construction. Each entry of
        // messageIcons becomes one item provider.
        providerRegistry?.messageIcons?.let {
            for (i in 0 until it.size()) {
                val iconProvider = it.valueAt(i)
                providerDelegate.registerProvider(iconProvider)
            }
        }
    }

    companion object {
        private const val MESSAGE_REFRESH_AND_SCROLL = 3
        private const val MESSAGE_REFRESH_LIST = 0
        private const val MESSAGE_FETCH_LIST = 1
        private const val MESSAGE_FETCH_SCROLL = 2
        /**
         * A single thread shared by all adapters, so history loads run one at a time in submission
         * order.
         */
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        private const val SCHEDULE_INTERVAL_FETCH = 50L
        private const val SCHEDULE_INTERVAL_REFRESH = 50L

        fun loadMessages(adapter: EaseMessageAdapter, refresh: Boolean, seekToLast: Boolean) {
            if (refresh) {
                // A refresh clears the anchor and the fetch time before they are read below, so
                // the load starts with no anchor.
                adapter.oldestMessageId = -1
                adapter.lastFetchTime = 0
            }
            val oldestMessageId = adapter.oldestMessageId
            // When logged in, the remote source is used with a HistoryMessageOption filled in from
            // the adapter. Otherwise HistoryFetcher reads starting from oldestMessageId.
            val isRemote = ImManager.InstanceHolder.instance.hasLoggedIn
            LogUtils.infoFormat(
                    "EaseMessageAdapter",
                    "开始获取融云历史消息--token=" + adapter.token + "--refresh=" + refresh + "---seekToLast=" + seekToLast + "---oldestMessageId=" + oldestMessageId +
                            "--isRemote-" + isRemote)
            val type = if (adapter.isGroup) Conversation.ConversationType.GROUP else Conversation.ConversationType.PRIVATE
            val observable: Observable<MutableList<Message>> = if (isRemote) {
                val option = HistoryMessageOption()
                val optionConfigurer = HistoryOptionConfigurer(adapter)
                optionConfigurer.invoke(option)
                Observable.create(BackgroundTask(type, adapter.token, option, 0) as ObservableOnSubscribe<MutableList<Message>>)
            } else {
                Observable.create(HistoryFetcher(type, adapter.token, oldestMessageId) as ObservableOnSubscribe<MutableList<Message>>)
            }
            // 拉取消息
            val disposable = observable.map(HistoryLoadMapper(refresh, adapter))
                    .subscribeOn(Schedulers.from(executor))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(HistoryLoadConsumer(adapter, refresh, seekToLast), ErrorLogConsumer)
            // Kept so the subscription can be disposed along with the adapter's other work.
            adapter.disposables.add(disposable)
        }

        fun scrollToBottom(adapter: EaseMessageAdapter) {
            val layoutManager = adapter.recyclerView?.layoutManager
            // Skipped for other layout managers and for an empty list, where itemCount - 1 would
            // be -1.
            if (layoutManager is LinearLayoutManager && adapter.itemCount > 0) {
                // Places the last item at the list's start edge with zero offset.
                layoutManager.scrollToPositionWithOffset(adapter.itemCount - 1, 0)
            }
        }
    }
}
