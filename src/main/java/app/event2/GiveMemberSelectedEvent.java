package app.event2;

import com.zenmelin.oao.http.result.FriendResponse;

/**
 * A friend was chosen to receive a membership.
 */
public class GiveMemberSelectedEvent {
    public FriendResponse.Simple user;

    public GiveMemberSelectedEvent(FriendResponse.Simple user) {
        this.user = user;
    }
}
