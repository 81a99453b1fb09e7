package app.model4;

/**
 * One answer option of a quiz question. option is the 1-based option number compared with the
 * question's answer code; answer is the text of the right option, so an option is correct when its
 * content equals it. selected marks the tapped option; revealed is set on every option once an
 * answer was given.
 */
public class QuestionItem {
    public final int option;
    public final String question;
    public final String content;
    public final String answer;
    public boolean selected;
    public boolean revealed;

    public QuestionItem(int option, String question, String content, String answer) {
        this.option = option;
        this.question = question;
        this.content = content;
        this.answer = answer;
    }

    public boolean isCorrect() {
        return content != null && content.equals(answer);
    }
}
