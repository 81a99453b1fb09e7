package app.event2;

/**
 * The user info (of userId when given) was updated.
 */
public class UserInfoUpdateEvent {
    public String userId;

    public UserInfoUpdateEvent() {
    }

    public UserInfoUpdateEvent(String userId) {
        this.userId = userId;
    }
}
