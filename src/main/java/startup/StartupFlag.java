package startup;

/**
 * A startup flag read once when AppInitializer is loaded.
 */
public final class StartupFlag {
    public static int value;

    private StartupFlag() {
    }
}
