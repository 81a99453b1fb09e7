package app.event2;

/**
 * Asks the room entry handler to close its loading window. The flag is true when the request
 * stopped for a room password.
 */
public class EventTracker {

    public final boolean flag;

    public EventTracker() {
        this(false);
    }

    public EventTracker(boolean flag) {
        this.flag = flag;
    }
}
