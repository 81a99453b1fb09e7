package app.event2;

/**
 * Show (or with show false, hide) the avatar animation layer of userId.
 */
public class LiveAvatarAnimLayerEvent {
    public String userId;
    public boolean show = true;

    public LiveAvatarAnimLayerEvent(String userId) {
        this.userId = userId;
    }

    public LiveAvatarAnimLayerEvent(String userId, boolean show) {
        this.userId = userId;
        this.show = show;
    }
}
