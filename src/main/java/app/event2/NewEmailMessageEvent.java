package app.event2;

/**
 * A new email arrived.
 */
public class NewEmailMessageEvent {
}
