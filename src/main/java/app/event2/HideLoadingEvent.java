package app.event2;

/**
 * The loading dialog should hide.
 */
public class HideLoadingEvent {
}
