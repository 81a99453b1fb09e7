package app.request;

/** A request failure with the message shown to the user. */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
