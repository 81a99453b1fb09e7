package app.event2;

/**
 * An upload succeeded.
 */
public class UploadSuccessEvent {
}
