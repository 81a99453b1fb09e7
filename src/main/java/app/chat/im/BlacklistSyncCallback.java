package app.chat.im;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callback.BlacklistCallback;

public final class BlacklistSyncCallback extends RongIMClient.GetBlacklistCallback {
    public final BlacklistCallback callback;

    public BlacklistSyncCallback(ImLoginHelper parent, BlacklistCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String[] strings) {
        ImManager.log("黑名单同步成功");
        BlacklistCallback currentCallback = callback;
        if (strings != null && strings.length != 0) {
            List<String> newBlacklist = new ArrayList<>(Arrays.asList(strings));
            currentCallback.onResult(newBlacklist);
            return;
        }
        currentCallback.onResult(new ArrayList<>());
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ImManager.log("黑名单同步失败 %d %s", errorCode.getValue(), errorCode.getMessage());
    }
}
