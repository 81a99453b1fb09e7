package app.event2;

/**
 * The worn head wear changed.
 */
public class HeadWearEvent {
    public String headWear;

    public HeadWearEvent() {
    }

    public void setHeadWear(String headWear) {
        this.headWear = headWear;
    }
}
