package app.event2;

/**
 * The home banner changed.
 */
public class BannerEvent {
}
