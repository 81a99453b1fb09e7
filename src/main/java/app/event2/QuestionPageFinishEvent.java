package app.event2;

/**
 * The question page should finish.
 */
public class QuestionPageFinishEvent {
    public int value;

    public QuestionPageFinishEvent(int value) {
        this.value = value;
    }
}
