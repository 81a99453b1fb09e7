// Stand-in for the Umeng Xiaomi push channel (not the real library): registration is accepted and logged.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey, boolean checkProcess) {
        Log.d("MiPushRegistar", "register " + appId);
    }
}
