package app.event2;

/**
 * An event of the group groupId.
 */
public class GroupEvent {
    public String groupId;

    public GroupEvent() {
    }

    public GroupEvent(String groupId) {
        this.groupId = groupId;
    }
}
