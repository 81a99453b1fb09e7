package app.callback;

/**
 * A callback handed one result value.
 */
public interface BlacklistCallback<T> {
    void onResult(T result);
}
