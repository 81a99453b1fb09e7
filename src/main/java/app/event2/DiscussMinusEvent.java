package app.event2;

/**
 * An echo (reply) was removed from the discussion row at position.
 */
public class DiscussMinusEvent {
    public int position;

    public DiscussMinusEvent(int position) {
        this.position = position;
    }
}
