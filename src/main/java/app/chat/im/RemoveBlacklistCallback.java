package app.chat.im;

import io.rong.imlib.RongIMClient;

public final class RemoveBlacklistCallback extends RongIMClient.OperationCallback {
    public RemoveBlacklistCallback(ImLoginHelper parent) {
    }

    @Override
    public void onSuccess() {
        ImManager.log("用户移除黑名单成功");
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ImManager.log("用户移除黑名单失败 错误码:%d 原因:%s", errorCode.getValue(), errorCode.getMessage());
    }
}
