package init;

/**
 * Marks a startup initializer.
 */
public interface Initializer {
}
