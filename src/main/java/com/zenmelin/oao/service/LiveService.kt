/*
 * Runs a service that, on Android O and later, posts a notification and moves itself into the
 * foreground. Tapping the notification reopens HomeActivity. onStartCommand registers the channel
 * from NotificationChannelHelper, builds the notification and calls startForeground with
 * NOTIFICATION_ID. onDestroy removes that notification again with stopForeground(true). onBind
 * returns null, so the service is driven only through start commands.
 */
package com.zenmelin.oao.service

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.app.Notification
import channel.NotificationChannelHelper
import com.zenmelin.oao.module.index.HomeActivity
import app.util2.LogUtils
import app.common.res.ResourceHelper

class LiveService : Service() {

    companion object {
        const val NOTIFICATION_ID = 3

        const val TAG = "LiveService"
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        LogUtils.debugFormat(TAG, "onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true)
        }
        LogUtils.debugFormat(TAG, "onDestroy")
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtils.debugFormat(TAG, "onStartCommand")
        // Below Android O no notification is posted and the service is never moved into the
        // foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
            val mChannel = NotificationChannelHelper.createChannel()
            // The channel must exist before a notification using CHANNEL_ID can be shown; creating
            // a channel that already exists does nothing, so repeated start commands are harmless.
            notificationManager?.createNotificationChannel(mChannel)
            val mBuilder = Notification.Builder(applicationContext, NotificationChannelHelper.CHANNEL_ID)
                .setContentTitle("海龟汤")
                .setContentText("点击即可回到应用")
                .setSmallIcon(ResourceHelper.getDrawableId("ic_launcher"))

            // ACTION_MAIN with CATEGORY_LAUNCHER, NEW_TASK and RESET_TASK_IF_NEEDED makes a tap
            // act like a launcher tap, bringing an existing task to the front instead of stacking
            // another HomeActivity.
            val notifyIntent = Intent(Intent.ACTION_MAIN)
            notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            notifyIntent.component = ComponentName(this, HomeActivity::class.java)
            notifyIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            val pendingIntent =
                PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE)
            mBuilder.setContentIntent(pendingIntent).setAutoCancel(true)
            val notification = mBuilder.build()
            startForeground(NOTIFICATION_ID, notification)
        }
        // A null intent means the system restarted the service after killing it;
        // START_STICKY_COMPATIBILITY is returned then and START_STICKY otherwise.
        intent ?: return START_STICKY_COMPATIBILITY
        return START_STICKY
    }

}
