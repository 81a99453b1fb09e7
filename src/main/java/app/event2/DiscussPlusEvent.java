package app.event2;

/**
 * An echo (reply) was added to the discussion row at position.
 */
public class DiscussPlusEvent {
    public int position;

    public DiscussPlusEvent(int position) {
        this.position = position;
    }
}
