/*
 * retryWhen handler that holds the retry state. Each error from the source goes through
 * RetryOnErrorFunction, which increments retryCount, so one instance must serve only one chain.
 */
package com.zenmelin.wolf.common.communication.netty;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Flowable;

import org.reactivestreams.Publisher;

public final class RetryPolicy implements Function<Flowable<Throwable>, Publisher<?>> {

    public int retryCount;
    public final long delayMillis;
    public final int maxRetries;

    public RetryPolicy(long delayMillis, int maxRetries) {
        this.delayMillis = delayMillis;
        this.maxRetries = maxRetries;
    }

    @Override
    public final Publisher<?> apply(Flowable<Throwable> o) throws Throwable {
        return o.flatMap(new RetryOnErrorFunction(this));
    }
}
