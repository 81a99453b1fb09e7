package app.chat.im;

import io.rong.imlib.RongIMClient;

/** Rong connection listener: passes each status change to the manager's event listener. */
public final class ConnectionStatusReceiver implements RongIMClient.ConnectionStatusListener {
    public final ImManager manager;

    public ConnectionStatusReceiver(ImManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged(ConnectionStatus status) {
        ImManager.log("融云连接状态: %s", status);
        ImManager.ChatEventListener listener = manager.tokenService;
        if (listener != null) {
            listener.onConnectionStatusChanged(status);
        }
    }
}
