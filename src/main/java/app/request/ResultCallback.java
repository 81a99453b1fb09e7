/*
 * Reports either an integer result code or a timeout to the caller.
 */
package app.request;

public interface ResultCallback {
    void onResultCode(int code);

    void onTimeout();
}
