package functions;

/**
 * Marker type ClueLoadCallback implements; no caller reads a member through it, so it declares
 * none.
 */
public interface Task {
}
