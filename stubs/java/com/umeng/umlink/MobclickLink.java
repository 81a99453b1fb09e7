// Stand-in for Umeng link MobclickLink (not the real library): link handling is accepted and logged; no link service is asked.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class MobclickLink {
    private static final String TAG = "MobclickLink";

    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        Log.d(TAG, "handleUMLinkURI " + uri);
    }
}
