package app.event2;

/**
 * Family members changed.
 */
public class FamilyMemberChangeEvent {
}
