/*
 * Checked exception offering the four usual constructor forms: none, message, message with cause,
 * and cause.
 */
package app.netlog;

public final class UploadException extends Exception {
    public UploadException() {
    }

    public UploadException(String str) {
        super(str);
    }

    public UploadException(String str, Throwable th) {
        super(str, th);
    }

    public UploadException(Throwable th) {
        super(th);
    }
}
