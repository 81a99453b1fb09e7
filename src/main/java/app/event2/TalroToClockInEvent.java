package app.event2;

/**
 * A clock-in was done.
 */
public class TalroToClockInEvent {
}
