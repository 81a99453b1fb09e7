package app.event2;

/**
 * Sign-in completed.
 */
public class SignInCompleteEvent {
}
