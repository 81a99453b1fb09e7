package app.event2;

/**
 * The comment count of the dynamic at position changed.
 */
public class DynamicCommentCountChangeEvent {
    public int position;
    public int commentCount;

    public DynamicCommentCountChangeEvent(int position, int commentCount) {
        this.position = position;
        this.commentCount = commentCount;
    }
}
