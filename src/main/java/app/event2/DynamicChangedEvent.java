package app.event2;

/**
 * A dynamic was published or edited.
 */
public class DynamicChangedEvent {
    public boolean value;

    public DynamicChangedEvent(boolean value) {
        this.value = value;
    }
}
