package app.event2;

/**
 * Show the story tips of tipsType.
 */
public class StoryTipsShowEvent {
    public int tipsType;

    public StoryTipsShowEvent() {
    }

    public StoryTipsShowEvent(int tipsType) {
        this.tipsType = tipsType;
    }
}
