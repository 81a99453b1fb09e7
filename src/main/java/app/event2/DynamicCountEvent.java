package app.event2;

/**
 * Comment and like counts of the dynamic at position.
 */
public class DynamicCountEvent {
    public int position;
    public int commentCount;
    public int likeCount;

    public DynamicCountEvent(int position, int commentCount, int likeCount) {
        this.position = position;
        this.commentCount = commentCount;
        this.likeCount = likeCount;
    }
}
