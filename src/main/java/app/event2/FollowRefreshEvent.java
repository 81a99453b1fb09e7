package app.event2;

/**
 * Follow lists and counts should refresh.
 */
public class FollowRefreshEvent {
}
