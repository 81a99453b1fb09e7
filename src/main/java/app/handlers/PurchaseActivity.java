package app.handlers;

/**
 * Marks a purchase screen, which ActivityStack keeps when closing the others.
 */
public interface PurchaseActivity {
}
