package com.zenmelin.wolf.common.communication.netty;

/**
 * True once the client is suspended or stopped, whatever the item.
 */
public final class StopCheckPredicate implements li.p_2 {

    public final NettyClient client;

    public StopCheckPredicate(NettyClient client) {
        this.client = client;
    }

    @Override
    public final boolean a(Object o) throws Throwable {
        return client.closed || client.stopped;
    }
}
