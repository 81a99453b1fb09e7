package app.event2;

/**
 * Lucky tickets changed.
 */
public class LuckyRefreshEvent {
}
