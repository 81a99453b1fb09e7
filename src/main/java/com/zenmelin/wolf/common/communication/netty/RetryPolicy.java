package com.zenmelin.wolf.common.communication.netty;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Flowable;

/**
 * Holds the retry state. A new instance per autoConnect() call gives each chain its own count.
 */
public final class RetryPolicy implements Function {

    public int retryCount;
    public final long delayMillis;
    public final int maxRetries;

    public RetryPolicy(long delayMillis, int maxRetries) {
        this.delayMillis = delayMillis;
        this.maxRetries = maxRetries;
    }

    @Override
    public final Object apply(Object o) throws Throwable {
        return ((Flowable) o).flatMap(new RetryOnErrorFunction(this));
    }
}
