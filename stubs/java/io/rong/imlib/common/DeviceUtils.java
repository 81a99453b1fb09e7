// Stand-in for the RongCloud IM SDK (not the real library): device description for crash reports.
package io.rong.imlib.common;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {

    public static String getPhoneInformation(Context context) {
        return "MANUFACTURER=" + Build.MANUFACTURER + ";MODEL=" + Build.MODEL
                + ";SDK=" + Build.VERSION.SDK_INT + ";RELEASE=" + Build.VERSION.RELEASE;
    }
}
