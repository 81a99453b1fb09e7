// Stand-in for PictureSelector (not the real library): the Android versions the picker screens tell apart.
package com.luck.picture.lib.utils;

import android.os.Build;

public final class SdkVersionUtils {
    private SdkVersionUtils() {
    }

    /** True from Android 10 (Q) on, where apps write their media without the storage permission. */
    public static boolean isHighVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
