package app.event2;

/**
 * Fuel ran short.
 */
public class FuelShortageEvent {
}
