/*
 * Relaunches an app after a delay. Each start reads a delay and a package name from the intent,
 * then posts a runnable that starts that package's launch intent and stops the service. A null
 * intent stops only that start id and schedules nothing.
 */
package com.zenmelin.oao.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class killSelfService extends Service {

    /**
     * Static, so each start overwrites the one value every instance shares; the extra defaults to
     * 2000 ms.
     */
    public static long delayMillis = 2000;
    public String packageName;
    public final Handler handler = new Handler();

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        delayMillis = intent.getLongExtra("Delayed", 2000);
        packageName = intent.getStringExtra("PackageName");
        // Copied to a final local, so the runnable keeps this start's package even if a later
        // start changes the field.
        final String launchPackage = packageName;
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                Intent intent = getPackageManager().getLaunchIntentForPackage(launchPackage);
                startActivity(intent);
                stopSelf();

            }
        }, delayMillis);
        return super.onStartCommand(intent, flags, startId);
    }
}
