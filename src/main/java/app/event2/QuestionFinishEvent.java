package app.event2;

/**
 * The question test finished.
 */
public class QuestionFinishEvent {
    public int value;

    public QuestionFinishEvent(int value) {
        this.value = value;
    }
}
