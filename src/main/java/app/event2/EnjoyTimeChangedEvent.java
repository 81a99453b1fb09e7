package app.event2;

/**
 * Enjoy activity data changed.
 */
public class EnjoyTimeChangedEvent {
}
