/*
 * takeUntil condition for the reconnect loop: true once the client is paused by suspend or
 * stopped, which ends the chain.
 */
package com.zenmelin.wolf.common.communication.netty;

import io.reactivex.rxjava3.functions.Predicate;

public final class RetryStopPredicate implements Predicate {

    public final NettyClient client;

    public RetryStopPredicate(NettyClient client) {
        this.client = client;
    }

    @Override
    public final boolean test(Object o) throws Throwable {
        return client.closed || client.stopped;
    }
}
