package app.event2;

/**
 * The story clue dot should refresh.
 */
public class StoryClueDotRefreshEvent {
}
