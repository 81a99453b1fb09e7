/*
 * BooleanSupplier that reports true once the bounded message list holds at least limit items, or
 * once the shared hasMoreData flag has turned false.
 */
package app.message;

import io.reactivex.rxjava3.functions.BooleanSupplier;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;

public final class MessageListEndCondition implements BooleanSupplier {

    public final ChatHistoryLoader.BoundedMessageList messageList;
    public final int limit;
    /**
     * A shared mutable box read fresh on every call, so changes made elsewhere after construction
     * are seen.
     */
    public final BooleanRef hasMoreData;

    public MessageListEndCondition(ChatHistoryLoader.BoundedMessageList boundedMessageList, int limit, BooleanRef hasMoreData) {
        this.messageList = boundedMessageList;
        this.limit = limit;
        this.hasMoreData = hasMoreData;
    }

    // Finished once the list has reached the limit or there is nothing more to load
    @Override // io.reactivex.rxjava3.functions.BooleanSupplier
    public final boolean getAsBoolean() {
        ChatHistoryLoader.BoundedMessageList messageList = this.messageList;
        Intrinsics.checkNotNullParameter(messageList, "$messageList");
        BooleanRef hasMoreData = this.hasMoreData;
        Intrinsics.checkNotNullParameter(hasMoreData, "$hasMoreData");
        // With limit 20: size 20 gives true; size 5 with hasMoreData true gives false; size 5 with
        // hasMoreData false gives true.
        return messageList.size() >= limit || !hasMoreData.element;
    }
}
