package app.chat.im;

import io.rong.imlib.RongIMClient;

public final class ConnectCallbackImpl extends RongIMClient.ConnectCallback {
    public final String expectedUserId;
    public final String userId;
    public final boolean fetchTokenOnFailure;

    public ConnectCallbackImpl(ImLoginHelper parent, String usr, String token, boolean fetchTokenOnFailure) {
        this.expectedUserId = usr;
        this.userId = token;
        this.fetchTokenOnFailure = fetchTokenOnFailure;
    }

    @Override
    public void onSuccess(String userId) {
        if (expectedUserId.equals(userId)) {
            ImManager.InstanceHolder.instance.saveImToken(this.userId);
            ImManager.log("融云登录成功 账号:%s ，用户ID:%s", this.userId, userId);
            if (ImManager.InstanceHolder.instance.tokenService != null) {
                ImManager.InstanceHolder.instance.tokenService.onConnected();
            }
        } else {
            ImManager.InstanceHolder.instance.saveImToken(null);
            ImManager.log("融云登录失败 ,登录的账号:%s 与 token:%s 账号不一致 ", expectedUserId, userId);
            if (ImManager.InstanceHolder.instance.tokenService != null) {
                ImManager.InstanceHolder.instance.tokenService.onLoadingChanged(false);
            }
        }
    }

    @Override
    public void onError(RongIMClient.ConnectionErrorCode errorCode) {
        if (errorCode == RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT) {
            if (fetchTokenOnFailure) {
                ImManager.InstanceHolder.instance.saveImToken(null);
                ImManager.log("融云Token失效或错误，准备远程获取->token：%s,错误 账号:%s ", this.userId, userId);
                if (ImManager.InstanceHolder.instance.tokenService != null) {
                    ImManager.InstanceHolder.instance.tokenService.onLoadingChanged(true);
                }
            } else {
                ImManager.log("融云Token失效或错误，不进行获取->token：%s,错误 账号:%s ", this.userId, userId);
            }
        } else {
            ImManager.log("融云登录失败 错误码:%d 描述:%s", errorCode.getValue(), errorCode.getValue());
            if (ImManager.InstanceHolder.instance.tokenService != null) {
                ImManager.InstanceHolder.instance.tokenService.onConnectionError(errorCode);
            }
        }
    }

    @Override
    public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
    }

}
