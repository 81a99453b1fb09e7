package app.event2;

/**
 * A dialog event.
 */
public class DialogEvent {
}
