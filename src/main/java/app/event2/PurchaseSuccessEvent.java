package app.event2;

/**
 * A purchase succeeded.
 */
public class PurchaseSuccessEvent {
}
