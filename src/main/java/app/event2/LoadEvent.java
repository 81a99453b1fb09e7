package app.event2;

/**
 * A load finished.
 */
public class LoadEvent {
}
