package app.event2;

/**
 * A script dynamic was published.
 */
public class DynamicPublishedEvent {
    public boolean value;

    public DynamicPublishedEvent(boolean value) {
        this.value = value;
    }
}
