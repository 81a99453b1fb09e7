package app.event2;

/**
 * The user logged out.
 */
public class LogoutEvent {
}
