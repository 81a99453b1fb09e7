package com.zenmelin.wolf.common.communication.netty;

/**
 * Ends the retry loop once the client is suspended or stopped.
 */
public final class RetryStopPredicate implements li.p_2 {

    public final NettyClient client;

    public RetryStopPredicate(NettyClient client) {
        this.client = client;
    }

    @Override
    public final boolean a(Object o) throws Throwable {
        return client.closed || client.stopped;
    }
}
