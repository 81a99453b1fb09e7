package logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the adapters and hands every message to each of them. t(tag) sets the tag for the next
 * message only.
 */
public final class LogAdapterRegistry {
    public final List<LogAdapter> adapters = new ArrayList<>();
    private final ThreadLocal<String> localTag = new ThreadLocal<>();

    public LogAdapterRegistry t(String tag) {
        if (tag != null) {
            localTag.set(tag);
        }
        return this;
    }

    public void d(String message) {
        log(Log.DEBUG, message);
    }

    /** With arguments, message is a String.format pattern. */
    public synchronized void log(int priority, String message, Object... args) {
        String tag = localTag.get();
        localTag.remove();
        String text = args == null || args.length == 0 ? message : String.format(message, args);
        for (LogAdapter adapter : adapters) {
            adapter.log(priority, tag, text);
        }
    }
}
