/*
 * Mutable HashMap from string keys to HeaderEntry objects. The ConfigSource constructor leaves the
 * map empty.
 */
package app.session;

import app.config.ConfigSource;
import app.entry.HeaderEntry;

import java.util.HashMap;

public final class EntryRegistry {

    public final HashMap<String, HeaderEntry> entries = new HashMap<>();

    public EntryRegistry() {
    }

    public EntryRegistry(ConfigSource source) {
    }

    // Copy constructor: deep-copies every entry of the given registry
    public EntryRegistry(EntryRegistry other) {
        entries.clear();
        for (HeaderEntry entry : other.entries.values()) {
            // Keys come from each entry's key field rather than the source map's keys, so two
            // entries with the same key field collapse into one.
            entries.put(entry.key, new HeaderEntry(entry));
        }
    }

}
