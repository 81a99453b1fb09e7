package app.event2;

/**
 * The time range of the hour rank.
 */
public class RefreshRankTimeEvent {
    public long startTime;
    public long endTime;

    public RefreshRankTimeEvent(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
