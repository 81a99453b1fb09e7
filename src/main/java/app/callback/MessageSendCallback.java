package app.callback;

/** Told whether a chat message went out, with the text to show for it. */
public interface MessageSendCallback {
    void onSendResult(boolean success, String message);
}
