package app.chat.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Rong receive listener: hands each message to the manager's event listener (as a message and as
 * a possible command) and then to the MessageDispatcher listeners.
 */
public final class MessageReceiveListener extends RongIMClient.OnReceiveMessageWrapperListener {
    public final ImManager manager;

    public MessageReceiveListener(ImManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
        ImManager.ChatEventListener listener = manager.tokenService;
        if (listener != null) {
            listener.onMessageReceived(message, left, offline, hasPackage);
            listener.onCommandReceived(message);
        }
        MessageDispatcher.INSTANCE.dispatch(message, left, hasPackage, offline);
        return false;
    }
}
