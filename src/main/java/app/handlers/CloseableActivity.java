package app.handlers;

/**
 * Marks an activity that ActivityStack.finishCloseable may close.
 */
public interface CloseableActivity {
}
