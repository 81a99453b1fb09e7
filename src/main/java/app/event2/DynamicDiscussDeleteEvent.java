package app.event2;

/**
 * The discussion row at position was deleted.
 */
public class DynamicDiscussDeleteEvent {
    public int position;

    public DynamicDiscussDeleteEvent(int position) {
        this.position = position;
    }
}
