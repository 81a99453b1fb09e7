package app.event2;

/**
 * A sign-in reward was accepted.
 */
public class PlaceholderEvent {
}
