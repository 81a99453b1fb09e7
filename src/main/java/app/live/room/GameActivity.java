package app.live.room;

/**
 * Marks a game screen; TitleBarActivity shows no blood overlay while one is open.
 */
public interface GameActivity {
}
