package app.event2;

/**
 * User cells of id finished loading.
 */
public class UserCellCompleteEvent {
    public String id;

    public UserCellCompleteEvent() {
    }

    public UserCellCompleteEvent(String id) {
        this.id = id;
    }
}
