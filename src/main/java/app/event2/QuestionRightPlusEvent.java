package app.event2;

/**
 * One more right answer.
 */
public class QuestionRightPlusEvent {
    public int value;

    public QuestionRightPlusEvent(int value) {
        this.value = value;
    }
}
