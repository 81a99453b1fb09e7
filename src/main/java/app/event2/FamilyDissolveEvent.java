package app.event2;

/**
 * A family was dissolved.
 */
public class FamilyDissolveEvent {
}
