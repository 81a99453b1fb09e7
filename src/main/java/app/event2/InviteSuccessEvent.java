package app.event2;

/**
 * An invite succeeded.
 */
public class InviteSuccessEvent {
}
