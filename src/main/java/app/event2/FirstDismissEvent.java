package app.event2;

/**
 * The first guide dialog was dismissed.
 */
public class FirstDismissEvent {
}
