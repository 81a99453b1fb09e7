package app.chat.im;

import io.rong.imlib.RongIMClient;

import app.callback.BlacklistCallback;

public final class BlacklistStatusCallback extends RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> {
    public final BlacklistCallback callback;

    public BlacklistStatusCallback(ImLoginHelper parent, BlacklistCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
        Boolean result = RongIMClient.BlacklistStatus.IN_BLACK_LIST == blacklistStatus;
        callback.onResult(result);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        callback.onResult(false);
    }
}
