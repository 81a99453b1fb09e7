package appstate;

/**
 * Set on the AppController; while one is set, AppForegroundTracker reports foreground and
 * background changes.
 */
public interface AppStateListener {
}
