package app.event2;

/**
 * A story was published.
 */
public class StoryPublishSuccessEvent {
}
