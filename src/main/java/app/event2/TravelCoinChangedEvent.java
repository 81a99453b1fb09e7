package app.event2;

/**
 * The travel coin balance changed.
 */
public class TravelCoinChangedEvent {
}
