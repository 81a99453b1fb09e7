package functions;

/** Three-value result callback: whether it worked, the result and a message. */
public interface Callback3 {
    void onResult(Boolean success, Object data, String message);
}
