/*
 * Loads conversation history in repeated batches until enough messages pass SubTypeFilter or a
 * batch comes back empty, then emits one snapshot list. It also keeps a size-capped message cache.
 * Both use BoundedMessageList: addAllTrimmed keeps stored items and drops surplus new ones, while
 * add and addAll evict the oldest stored items.
 */
package app.message

import com.zenmelin.oao.manager.MultiSourceSubscriber
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Single
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import java.util.LinkedList

object ChatHistoryLoader {

    val historyCache by lazy(CacheFactory)
    fun cacheMessage(message: ReportChatMsg) {
        historyCache.add(message)
    }


    /**
     * Holds the id of the last raw, unfiltered message from the latest non-empty batch;
     * loadPrivateHistory resets it to -1 before each load.
     */
    var lastMessageId = -1

    /**
     * 获取聊天记录
     * @param conversationType 聊天记录类型
     * @param uid 会话对象uid
     * @param count 加载消息的条数
     */
    fun loadMessageHistory(
        conversationType: Conversation.ConversationType,
        uid: String,
        count: Int,
    ): Observable<List<Message>> {
        // Capped at count: with count 50, 45 already kept and 10 new messages passing the filter,
        // only the first 5 new ones are added.
        val temporaryList = BoundedMessageList<Message>(count)
        var canLoadMore = true
        return Observable.create<Message>(MultiSourceSubscriber(5, conversationType, uid) as ObservableOnSubscribe<Message>)
            .toList()
            .toObservable()
            .doOnNext { //源数据包含数据
                // An empty batch clears canLoadMore and ends the repeat; otherwise the source is
                // subscribed again until count messages are kept, after which count() and flatMap
                // emit the collected list once.
                if (it.size > 0) {
                    lastMessageId = it[it.size - 1].messageId
                    canLoadMore = true
                    temporaryList.addAllTrimmed(
                        Observable.fromIterable(it).filter(SubTypeFilter).toList().blockingGet()
                    )
                } else canLoadMore = false
            }
            .repeatUntil { !canLoadMore || temporaryList.size >= count }
            .count()
            .flatMap { Single.just(temporaryList.toList()) }
            .toObservable()
    }

    /**
     * 获取单聊聊天记录
     *
     * @param singleChatID 单聊uid
     */
    fun loadPrivateHistory(
        singleChatID: String,
    ): Observable<List<ReportChatMsg>> {

        lastMessageId = -1

        return loadMessageHistory(Conversation.ConversationType.PRIVATE, singleChatID, 50)
            .map(UserInfoMessageMapper)
    }

    private object CacheFactory : () -> BoundedMessageList<ReportChatMsg> {
        override fun invoke(): BoundedMessageList<ReportChatMsg> {
            return BoundedMessageList(50)
        }
    }

    class BoundedMessageList<E>(val capacity: Int) : LinkedList<E>() {

        fun addAllTrimmed(elements: Collection<E>) {
            if (size + elements.size > capacity) {
                super.addAll(elements.take(capacity - size))
            } else super.addAll(elements)
        }

        override fun add(element: E): Boolean {
            if (size + 1 > capacity) removeFirst()
            return super.add(element)
        }

        /**
         * Size 45 plus 10 with capacity 50 removes the 5 oldest; size 10 plus 60 gives overlap 20,
         * which is more than the 10 stored, so all are removed and only the last 50 new items are
         * kept.
         */
        override fun addAll(elements: Collection<E>): Boolean {
            val totalSize = size + elements.size
            if (totalSize > capacity) {
                val overlap = totalSize - capacity
                if (overlap > size) { // 会跑过头
                    removeRange(0, size) // 全部移除
                    return super.addAll(elements.toList().takeLast(capacity))
                } else {
                    removeRange(0, overlap) // 移除前面
                }
            }
            return super.addAll(elements)
        }
    }
}
