package logger;

/**
 * Entry point of the app's logger: one shared registry of adapters, reached through registry or
 * through t(tag) for a tagged message.
 */
public final class LogHub {
    public static final LogAdapterRegistry registry = new LogAdapterRegistry();

    private LogHub() {
    }

    public static LogAdapterRegistry t(String tag) {
        return registry.t(tag);
    }
}
