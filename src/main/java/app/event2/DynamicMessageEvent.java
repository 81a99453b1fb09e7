package app.event2;

/**
 * A dynamic message arrived.
 */
public class DynamicMessageEvent {
}
