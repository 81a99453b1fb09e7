package app.event2;

/**
 * The enjoy coin balance changed.
 */
public class EnjoyCoinChangedEvent {
}
