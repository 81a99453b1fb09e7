/*
 * Owns a partial wake lock and a main-looper Handler that releases it; acquireWakeLock acquires
 * the lock and posts releaseTask after a delay. The lock is not reference counted, so one release
 * frees it however many acquires came before.
 */
package com.zenmelin.wolf.common.communication.netty;

import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;

public final class WakeLockHolder {

    public PowerManager.WakeLock wakeLock = null;
    public Handler handler = null;

    public final Runnable releaseTask = new Runnable() {
        @Override
        public final void run() {
            final PowerManager.WakeLock wakeLock = WakeLockHolder.this.wakeLock;
            // Drops any other pending copy of this task so the release runs only once.
            WakeLockHolder.this.handler.removeCallbacks(WakeLockHolder.this.releaseTask);
            try {
                // isHeld avoids releasing a lock that is not held; release errors are only
                // printed.
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public WakeLockHolder(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wy:LRS.WakerLock");
        this.wakeLock.setReferenceCounted(false);
        this.handler = new Handler(context.getMainLooper());
    }

    @Override
    public final void finalize() throws Throwable {
        final Handler handler = this.handler;
        final Runnable releaseTask = this.releaseTask;
        if (null != handler) {
            handler.removeCallbacks(releaseTask);
        }
        super.finalize();
        final PowerManager.WakeLock wakeLock = this.wakeLock;
        handler.removeCallbacks(releaseTask);
        try {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
