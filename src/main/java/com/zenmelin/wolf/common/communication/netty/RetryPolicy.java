package com.zenmelin.wolf.common.communication.netty;

/**
 * Holds the retry state. A new instance per autoConnect() call gives each chain its own count.
 */
public final class RetryPolicy implements li.o_2 {

    public int retryCount;
    public final long delayMillis;
    public final int maxRetries;

    public RetryPolicy(long delayMillis, int maxRetries) {
        this.delayMillis = delayMillis;
        this.maxRetries = maxRetries;
    }

    @Override
    public final Object apply(Object o) throws Throwable {
        return ((ii.g_2) o).g(new RetryOnErrorFunction(this));
    }
}
