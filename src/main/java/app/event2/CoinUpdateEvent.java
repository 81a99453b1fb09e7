package app.event2;

/**
 * The coin balance was reloaded.
 */
public class CoinUpdateEvent {
}
