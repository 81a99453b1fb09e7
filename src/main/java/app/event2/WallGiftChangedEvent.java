package app.event2;

/**
 * The gift wall changed.
 */
public class WallGiftChangedEvent {
}
