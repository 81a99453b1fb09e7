package app.handlers;

/**
 * Marks an activity that hosts tabs; ActivityStack notes when one finishes.
 */
public interface TabActivity {
}
