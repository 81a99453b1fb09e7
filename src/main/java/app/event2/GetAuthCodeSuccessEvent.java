package app.event2;

/**
 * An auth code was sent.
 */
public class GetAuthCodeSuccessEvent {
}
