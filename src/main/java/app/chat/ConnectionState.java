/*
 * Immutable holder for one RongIMClient connection status, set once in the constructor and
 * readable through a public final field.
 */
package app.chat;

import io.rong.imlib.RongIMClient;

/**
 * 聊天连接状态
 */
public final class ConnectionState {

    public ConnectionState(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        this.status = status;
    }

    public final RongIMClient.ConnectionStatusListener.ConnectionStatus status;
}
