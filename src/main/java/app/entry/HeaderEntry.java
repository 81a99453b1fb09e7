package app.entry;

/**
 * One entry of an EntryRegistry, which keys it by its own key.
 */
public final class HeaderEntry {

    public String key;

    // Copy constructor
    public HeaderEntry(HeaderEntry other) {
        this.key = other.key;
    }
}
