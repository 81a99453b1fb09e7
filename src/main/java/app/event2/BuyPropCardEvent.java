package app.event2;

/**
 * A prop card was bought.
 */
public class BuyPropCardEvent {
}
