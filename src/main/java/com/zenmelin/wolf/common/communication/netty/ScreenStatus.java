package com.zenmelin.wolf.common.communication.netty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for SCREEN_ON / SCREEN_OFF, registered at runtime by AppController; screenOn keeps the
 * last state.
 */
public final class ScreenStatus extends BroadcastReceiver {
    public static ScreenStatus instance;
    public static volatile boolean screenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            screenOn = true;
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            screenOn = false;
        }
    }
}
