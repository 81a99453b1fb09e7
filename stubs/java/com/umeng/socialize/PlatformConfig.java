// Stand-in for Umeng share PlatformConfig (not the real library): platform keys are accepted and logged.
package com.umeng.socialize;

import android.util.Log;

public class PlatformConfig {
    private static final String TAG = "PlatformConfig";

    public static void setWeixin(String appId, String appSecret) {
        Log.d(TAG, "setWeixin " + appId);
    }

    public static void setWXFileProvider(String authority) {
        Log.d(TAG, "setWXFileProvider " + authority);
    }

    public static void setQQZone(String appId, String appKey) {
        Log.d(TAG, "setQQZone " + appId);
    }

    public static void setQQFileProvider(String authority) {
        Log.d(TAG, "setQQFileProvider " + authority);
    }
}
