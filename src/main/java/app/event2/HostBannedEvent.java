package app.event2;

/**
 * The room host was banned.
 */
public class HostBannedEvent {
}
