package app.util2;

public final class TextUtil {
    /**
     * Null, empty and whitespace-only strings all count as blank.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }
}
