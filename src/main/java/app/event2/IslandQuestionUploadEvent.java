package app.event2;

/**
 * An island question was uploaded (action 1 new, 0 edited) or removed (action 2) at position; position -1 means none.
 */
public class IslandQuestionUploadEvent {
    public int position;
    public int action;

    public IslandQuestionUploadEvent(int position, int action) {
        this.position = position;
        this.action = action;
    }

    /** Upload state of the question (0 after a successful upload). */
    public int state;
}
