package app.chat.im;

import io.rong.imlib.RongIMClient;

public final class UnreadCountCallback extends RongIMClient.ResultCallback<Integer> {
    public final UnreadCountFetchCallback parent;
    public final Integer count;

    public UnreadCountCallback(UnreadCountFetchCallback parent, Integer count) {
        this.parent = parent;
        this.count = count;
    }

    @Override
    public void onSuccess(Integer integer) {
        if (parent.listener != null) {
            parent.listener.onResult(integer >= count);
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        if (parent.listener != null) {
            parent.listener.onResult(false);
        }
    }
}
