package app.event2;

/**
 * The server stopped for maintenance.
 */
public class ServerStopEvent {
}
