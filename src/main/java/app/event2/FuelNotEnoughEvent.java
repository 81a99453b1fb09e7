package app.event2;

/**
 * Not enough fuel for the action.
 */
public class FuelNotEnoughEvent {
}
