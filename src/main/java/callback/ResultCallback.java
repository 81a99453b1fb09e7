package callback;

/** Handed along with a request so the answer can find the screen that asked. */
public interface ResultCallback {
}
