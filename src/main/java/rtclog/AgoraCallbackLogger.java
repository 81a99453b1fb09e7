package rtclog;

import com.plugin.live.internal.logger.IEngineLogger;

/** Log of the RTC engines' calls and callbacks; silent unless enabled and a logger is set. */
public final class AgoraCallbackLogger {
    public static boolean enabled;
    public static IEngineLogger logger;

    private AgoraCallbackLogger() {
    }

    public static void log(String message) {
        if (enabled && logger != null) {
            logger.d(message);
        }
    }
}
