// Stand-in for Umeng push PushAgent (not the real library): settings, register and alias calls are accepted and logged; no push service is reached.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setPushCheck(boolean check) {
        Log.d(TAG, "setPushCheck " + check);
    }

    public void setDisplayNotificationNumber(int number) {
        Log.d(TAG, "setDisplayNotificationNumber " + number);
    }

    public void setNotificationOnForeground(boolean show) {
        Log.d(TAG, "setNotificationOnForeground " + show);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        Log.d(TAG, "setNotificationClickHandler " + handler);
    }

    public void onAppStart() {
        Log.d(TAG, "onAppStart");
    }

    /**
     * Neither register nor deleteAlias calls its callback here, so no device token or alias result
     * ever arrives; the library answers through these callbacks.
     */
    public void register(UPushRegisterCallback callback) {
        Log.d(TAG, "register");
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        Log.d(TAG, "deleteAlias " + alias + " type=" + type);
    }
}
