package app.event2;

/**
 * Family data changed.
 */
public class FamilyUpdateEvent {
}
