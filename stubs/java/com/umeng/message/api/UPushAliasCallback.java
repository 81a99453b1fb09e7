// Stand-in for Umeng push UPushAliasCallback (not the real library): callback type for alias calls on PushAgent.
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean success, String message);
}
