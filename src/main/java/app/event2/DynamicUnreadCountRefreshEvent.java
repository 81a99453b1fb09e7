package app.event2;

/**
 * The unread dynamic count changed.
 */
public class DynamicUnreadCountRefreshEvent {
}
