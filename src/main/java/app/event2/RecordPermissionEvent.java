package app.event2;

/**
 * Record permission is needed.
 */
public class RecordPermissionEvent {
}
