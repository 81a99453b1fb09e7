/*
 * Writes the messages LogConfig passes on to logcat.
 */
package logger;

import android.util.Log;

/**
 * Prints to logcat.
 */
public final class LogFormatter {
    public void log(int priority, String tag, String message) {
        // A null message is printed as the text null.
        Log.println(priority, tag, message == null ? "null" : message);
    }
}
