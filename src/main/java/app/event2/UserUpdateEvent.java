package app.event2;

/**
 * The user userId was updated.
 */
public class UserUpdateEvent {
    public String userId;

    public UserUpdateEvent(String userId) {
        this.userId = userId;
    }
}
