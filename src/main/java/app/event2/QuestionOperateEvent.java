package app.event2;

/**
 * An answer was chosen at index (-1 none).
 */
public class QuestionOperateEvent {
    public int index;

    public QuestionOperateEvent(int index) {
        this.index = index;
    }
}
