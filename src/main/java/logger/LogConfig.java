/*
 * Holds one adapter's settings, copied from a Builder, and passes each message to its formatter
 * under the combined tag.
 */
package logger;

/**
 * Tag and formatter for an adapter. A message tag is appended to the config tag, e.g. "lrs-Buggly".
 */
public final class LogConfig {
    public final String tag;
    public final int methodOffset;
    public final int methodCount;
    public final LogFormatter formatter;

    public LogConfig(Builder builder) {
        this.tag = builder.tag;
        this.methodOffset = builder.methodOffset;
        this.methodCount = builder.methodCount;
        this.formatter = builder.formatter;
    }

    public void log(int priority, String messageTag, String message) {
        // A null or empty message tag, or one equal to the config tag, leaves the config tag
        // alone, so the tag is never doubled.
        String fullTag = messageTag == null || messageTag.isEmpty() || messageTag.equals(tag) ? tag : tag + "-" + messageTag;
        formatter.log(priority, fullTag, message);
    }

    /**
     * Fields are set directly; the constructor copies them as they stand.
     */
    public static final class Builder {
        public String tag;
        public int methodOffset;
        public int methodCount;
        public LogFormatter formatter;
    }
}
