// Stand-in for Umeng push UmengNotificationClickHandler (not the real library): base class for notification clicks; no push arrives here, so its methods are only reached if called directly.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    private static final String TAG = "UmengNotificationClick";

    public void launchApp(Context context, UMessage msg) {
        Log.d(TAG, "launchApp");
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openUrl(Context context, UMessage msg) {
        Log.d(TAG, "openUrl");
    }

    public void openActivity(Context context, UMessage msg) {
        Log.d(TAG, "openActivity");
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
        Log.d(TAG, "dealWithCustomAction");
    }
}
