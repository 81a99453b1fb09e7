package app.event2;

/**
 * The lucky draw carousel changed.
 */
public class LuckyCarouselEvent {
}
