package app.event2;

/**
 * Family details changed.
 */
public class FamilyDetailChangeEvent {
}
