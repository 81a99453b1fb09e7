package app.event2;

/**
 * The want-use state of script id changed.
 */
public class WantUseEvent {
    public String id;
    public boolean wanted;

    public WantUseEvent(String id, boolean wanted) {
        this.id = id;
        this.wanted = wanted;
    }
}
