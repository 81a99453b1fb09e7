package app.event2;

/**
 * A soup was moved to the user's own list.
 */
public class MoveSoupToSelfEvent {
}
