package app.event2;

/**
 * An upload failed.
 */
public class UploadFailedEvent {
}
