package app.event2;

/**
 * A story was changed.
 */
public class StoryChangeSuccessEvent {
}
