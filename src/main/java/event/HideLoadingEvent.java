package event;

/**
 * Posted to hide the loading dialog of the open BaseActivity.
 */
public final class HideLoadingEvent {
}
