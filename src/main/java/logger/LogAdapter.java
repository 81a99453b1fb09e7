package logger;

/**
 * Writes each message through its config.
 */
public final class LogAdapter {
    public final LogConfig config;

    public LogAdapter(LogConfig config) {
        this.config = config;
    }

    public void log(int priority, String tag, String message) {
        config.log(priority, tag, message);
    }
}
