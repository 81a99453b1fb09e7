// Stand-in for the Umeng OPPO push channel (not the real library): registration is accepted and logged.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        Log.d("OppoRegister", "register " + appKey);
    }
}
