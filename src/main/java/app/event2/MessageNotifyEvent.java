package app.event2;

/**
 * Message counts should refresh.
 */
public class MessageNotifyEvent {
}
