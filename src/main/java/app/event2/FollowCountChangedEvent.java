package app.event2;

/**
 * The follow count changed.
 */
public class FollowCountChangedEvent {
}
