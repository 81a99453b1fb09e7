package event;

/**
 * Posted (sticky) when the server asks the client to stop; BaseActivity logs out and stops the
 * connection.
 */
public final class ServerStopEvent {
}
