package channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The app's notification channel (API 26 and up).
 */
public final class NotificationChannelHelper {
    public static final String CHANNEL_ID = "notice";

    private NotificationChannelHelper() {
    }

    public static NotificationChannel createChannel() {
        return new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void configure(NotificationChannel channel) {
        channel.setDescription("消息通知");
        channel.enableVibration(true);
    }
}
