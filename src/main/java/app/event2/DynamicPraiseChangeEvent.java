package app.event2;

/**
 * The like state of the row at position changed.
 */
public class DynamicPraiseChangeEvent {
    public int position;
    public boolean liked;

    public DynamicPraiseChangeEvent(int position, boolean liked) {
        this.position = position;
        this.liked = liked;
    }
}
