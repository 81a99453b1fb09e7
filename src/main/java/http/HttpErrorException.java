package http;

/** A request that came back with an HTTP error status. */
public class HttpErrorException extends RuntimeException {

    public HttpErrorException(String message) {
        super(message);
    }
}
