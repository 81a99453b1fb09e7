package app.event2;

/**
 * The question page should refresh.
 */
public class QuestionPageRefreshEvent {
    public int value;

    public QuestionPageRefreshEvent(int value) {
        this.value = value;
    }
}
