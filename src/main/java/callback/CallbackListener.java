package callback;

/** Told how a send ended: whether it worked, the item sent, and a message to show. */
public interface CallbackListener {
    void callback(Boolean success, Object item, String message);
}
