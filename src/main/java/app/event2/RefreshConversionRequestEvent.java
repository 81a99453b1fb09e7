package app.event2;

/**
 * The conversation list should refresh.
 */
public class RefreshConversionRequestEvent {
}
