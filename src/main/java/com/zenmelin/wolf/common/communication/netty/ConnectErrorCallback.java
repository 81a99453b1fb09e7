/*
 * Error consumer for the exit step in NettyFacade.reconnect: whatever the exit failure was, it
 * still starts the singleton client with the captured port, session, token and host, using the
 * context NettyFacade holds.
 */
package com.zenmelin.wolf.common.communication.netty;

import io.reactivex.rxjava3.functions.Consumer;

public final class ConnectErrorCallback implements Consumer {

    public final NettyFacade facade;
    public final String sessionId;
    public final String authToken;
    public final String host;
    public final int port;

    public ConnectErrorCallback(NettyFacade facade, String sessionId, String authToken, String host, int port) {
        this.facade = facade;
        this.sessionId = sessionId;
        this.authToken = authToken;
        this.host = host;
        this.port = port;
    }

    @Override
    public final void accept(Object o) throws Throwable {
        NettyClient.getInstance().start(facade.appContext, port, sessionId, authToken, host);
    }
}
