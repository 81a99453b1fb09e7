package app.event2;

/**
 * The gacha carousel changed.
 */
public class GachaCarouselEvent {
}
