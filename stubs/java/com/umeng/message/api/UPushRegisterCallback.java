// Stand-in for Umeng push UPushRegisterCallback (not the real library): callback type for PushAgent.register.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
