package app.event2;

/**
 * A family was created.
 */
public class FamilyCreateEvent {
}
