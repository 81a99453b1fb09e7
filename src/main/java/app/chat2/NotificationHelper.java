/*
 * On API 26 and above, the constructor registers a notification channel with a custom vibration
 * pattern; on older versions no channel is created.
 */
package app.chat2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;

import channel.NotificationChannelHelper;

public final class NotificationHelper {
    public NotificationHelper(Context context) {
        Context applicationContext = context.getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService("notification");
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel noticeChannel = NotificationChannelHelper.createChannel();
            // Android reads this as off/on durations in milliseconds: start at once, vibrate for
            // 180, pause for 80, vibrate for 120.
            noticeChannel.setVibrationPattern(new long[]{0, 180, 80, 120});
            // The channel is registered only when the system notification service was obtained.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(noticeChannel);
            }
        }
        AudioManager audioManager = (AudioManager) applicationContext.getSystemService("audio");
        Vibrator vibrator = (Vibrator) applicationContext.getSystemService("vibrator");
    }
}
