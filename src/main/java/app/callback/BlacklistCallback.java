package app.callback;

/**
 * A one-value result callback.
 */
public interface BlacklistCallback<T> {

    void onResult(T result);
}
