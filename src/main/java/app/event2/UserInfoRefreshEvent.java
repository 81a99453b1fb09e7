package app.event2;

/**
 * The user info should refresh.
 */
public class UserInfoRefreshEvent {
}
