package app.event2;

/**
 * Nest info changed.
 */
public class NestInfoUpdatedEvent {
}
