// Stand-in for the QQ SDK Tencent class (not the real library): the consent flag is accepted and logged.
package com.tencent.tauth;

import android.util.Log;

public class Tencent {
    public static void setIsPermissionGranted(boolean granted) {
        Log.d("Tencent", "setIsPermissionGranted " + granted);
    }
}
