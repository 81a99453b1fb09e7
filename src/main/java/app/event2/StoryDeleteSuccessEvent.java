package app.event2;

/**
 * The story at position was deleted.
 */
public class StoryDeleteSuccessEvent {
    public int position;

    public StoryDeleteSuccessEvent(int position) {
        this.position = position;
    }
}
