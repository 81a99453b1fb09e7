package app.config;

/**
 * Source an EntryRegistry can be made from; it declares nothing itself.
 */
public interface ConfigSource {
}
