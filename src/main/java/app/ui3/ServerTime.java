/*
 * Converts server timestamps in milliseconds into values relative to AppController's current time.
 */
package app.ui3;

import com.zenmelin.oao.AppController;

/**
 * 时间辅助类
 */
public final class ServerTime {

    //获取 剩余多少秒
    public static int getRemainSeconds(long endTimeTimeStamp) {
        final AppController controller = AppController.get();
        final long currentTime = controller.getSystemCurrentTime();
        final long offset = endTimeTimeStamp - currentTime;
        if (offset > 0L) {
            // Rounds up to whole seconds: 1500 ms gives 2, 1000 ms gives 1 and 1 ms gives 1. Zero
            // or past deadlines give 0.
            return (int) (((offset - 1L) / 1000L) + 1L);
        }
        return 0;
    }

    //获取 时间戳 - 当前时间 -> 毫秒级别的偏移量
    public static long getTimeOffset(long timeStamp) {
        final AppController controller = AppController.get();
        final long currentTime = controller.getSystemCurrentTime();
        return timeStamp - currentTime;
    }

    //获取 时间戳 - 当前时间 -> 毫秒级别的偏移量
    public static long getTimeDelta(long timeStamp) {
        final AppController controller = AppController.get();
        final long currentTime = controller.getSystemCurrentTime();
        return timeStamp - currentTime;
    }

}
