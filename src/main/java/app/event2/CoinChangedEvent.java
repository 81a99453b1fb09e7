package app.event2;

/**
 * The coin balance changed.
 */
public class CoinChangedEvent {
}
