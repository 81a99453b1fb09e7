package network;

/** A request that failed because the network could not be reached. */
public class NetworkErrorException extends RuntimeException {

    public NetworkErrorException(String message) {
        super(message);
    }
}
