/*
 * Success consumer for the exit step in NettyFacade.reconnect: once the old session is torn down,
 * it starts the singleton client with the captured credentials and address. start only proceeds
 * because the exit step reset the started flag.
 */
package com.zenmelin.wolf.common.communication.netty;

import io.reactivex.rxjava3.functions.Consumer;

public final class ConnectSuccessCallback implements Consumer {

    public final NettyFacade facade;
    public final String sessionId;
    public final String authToken;
    public final String host;
    public final int port;

    public ConnectSuccessCallback(NettyFacade facade, String sessionId, String authToken, String host, int port) {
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
