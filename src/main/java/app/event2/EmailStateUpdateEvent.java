package app.event2;

/**
 * Email read/claim states changed.
 */
public class EmailStateUpdateEvent {
}
