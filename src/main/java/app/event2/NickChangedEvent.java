package app.event2;

/**
 * The user's profile (nickname, VIP) changed.
 */
public class NickChangedEvent {
}
