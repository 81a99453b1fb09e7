package app.event2;

/**
 * The blacklist changed.
 */
public class BlackListEvent {
}
