package app.event2;

/**
 * userId accepted a friend request.
 */
public class FriendAcceptEvent {
    public String userId;

    public FriendAcceptEvent() {
    }

    public FriendAcceptEvent(String userId) {
        this.userId = userId;
    }
}
