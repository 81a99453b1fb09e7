// Stand-in for Umeng common SDK UMConfigure (not the real library): init, consent and switches are accepted and logged; no ids are made.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    private static final String TAG = "UMConfigure";

    public static void setLogEnabled(boolean enabled) {
        Log.d(TAG, "setLogEnabled " + enabled);
    }

    public static void setEncryptEnabled(boolean enabled) {
        Log.d(TAG, "setEncryptEnabled " + enabled);
    }

    public static void enableImeiCollection(boolean enabled) {
        Log.d(TAG, "enableImeiCollection " + enabled);
    }

    public static void enableIccidCollection(boolean enabled) {
        Log.d(TAG, "enableIccidCollection " + enabled);
    }

    public static void enableImsiCollection(boolean enabled) {
        Log.d(TAG, "enableImsiCollection " + enabled);
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        Log.d(TAG, "submitPolicyGrantResult " + granted);
    }

    public static void preInit(Context context, String appKey, String channel) {
        Log.d(TAG, "preInit channel=" + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d(TAG, "init channel=" + channel + " deviceType=" + deviceType);
    }

    /** No UMID exists without the service, so this gives null. */
    public static String getUMIDString(Context context) {
        Log.d(TAG, "getUMIDString -> null");
        return null;
    }

    /** Accepted and logged; the listener is not called, as no OAID is read. */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        Log.d(TAG, "getOaid");
    }
}
