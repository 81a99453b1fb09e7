package app.event2;

/**
 * Loots were received.
 */
public class LootsReceivedEvent {
}
