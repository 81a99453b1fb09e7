package app.rtc;

/**
 * The game state EventDispatcher may hold.
 */
public final class GameState {
}
