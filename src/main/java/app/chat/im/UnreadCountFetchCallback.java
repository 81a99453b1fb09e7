package app.chat.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public final class UnreadCountFetchCallback extends RongIMClient.ResultCallback<Integer> {
    public final String toUid;
    public final ChatMessageSender.ResultListener listener;

    public UnreadCountFetchCallback(ChatMessageSender parent, String toUid, ChatMessageSender.ResultListener listener) {
        this.toUid = toUid;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Integer integer) {
        RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, toUid,
                new UnreadCountCallback(UnreadCountFetchCallback.this, integer));
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        if (listener != null) {
            listener.onResult(false);
        }
    }
}
