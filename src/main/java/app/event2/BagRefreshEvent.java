package app.event2;

/**
 * The bag changed; bag screens reload.
 */
public class BagRefreshEvent {
}
