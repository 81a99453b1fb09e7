package app.event2;

/**
 * Base type of the events an MvvmFragment hands to onEvent.
 */
public class AppEvent {
}
