package app.event2;

/**
 * A user followed the current user (in roomNo when given).
 */
public class FollowEvent {
    public String roomNo;
    public String followerUid;
    public String avatar;
    public String nickname;
    public int relation;

    public FollowEvent(String roomNo, String followerUid, String avatar, String nickname) {
        this.roomNo = roomNo;
        this.followerUid = followerUid;
        this.avatar = avatar;
        this.nickname = nickname;
    }
}
