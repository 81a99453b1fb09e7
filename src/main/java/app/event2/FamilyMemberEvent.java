package app.event2;

/**
 * A member event of the family familyId.
 */
public class FamilyMemberEvent {
    public String familyId;

    public FamilyMemberEvent() {
    }

    public FamilyMemberEvent(String familyId) {
        this.familyId = familyId;
    }
}
