package app.event2;

/**
 * The diamond balance changed.
 */
public class DiamondUpdateEvent {
}
