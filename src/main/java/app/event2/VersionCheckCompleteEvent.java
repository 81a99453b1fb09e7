package app.event2;

/**
 * The version check finished.
 */
public class VersionCheckCompleteEvent {
}
