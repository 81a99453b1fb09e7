// Stand-in for Umeng push InAppMessageManager (not the real library): settings are accepted and logged.
package com.umeng.message.inapp;

import android.content.Context;
import android.util.Log;

public class InAppMessageManager {
    private static final String TAG = "InAppMessageManager";
    private static InAppMessageManager instance;

    public static synchronized InAppMessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new InAppMessageManager();
        }
        return instance;
    }

    public void setInAppMsgDebugMode(boolean debug) {
        Log.d(TAG, "setInAppMsgDebugMode " + debug);
    }
}
