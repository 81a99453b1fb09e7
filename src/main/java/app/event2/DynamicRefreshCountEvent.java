package app.event2;

/**
 * The number of dynamics changed; count is the new number.
 */
public class DynamicRefreshCountEvent {
    public int count;

    public DynamicRefreshCountEvent() {
    }

    public DynamicRefreshCountEvent(int count) {
        this.count = count;
    }
}
