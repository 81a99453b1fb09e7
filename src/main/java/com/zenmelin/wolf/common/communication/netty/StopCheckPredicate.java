/*
 * Predicate that is true once the client is closed or stopped; it checks the same two flags as
 * RetryStopPredicate.
 */
package com.zenmelin.wolf.common.communication.netty;

import io.reactivex.rxjava3.functions.Predicate;

public final class StopCheckPredicate implements Predicate {

    public final NettyClient client;

    public StopCheckPredicate(NettyClient client) {
        this.client = client;
    }

    @Override
    public final boolean test(Object o) throws Throwable {
        return client.closed || client.stopped;
    }
}
