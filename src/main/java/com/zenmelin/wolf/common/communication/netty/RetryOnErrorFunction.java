/*
 * Decides, for each upstream error, whether retryWhen resubscribes. A timer that fires after the
 * policy delay triggers one more attempt, while an error ends the chain with that throwable. The
 * count lives on the shared RetryPolicy, so it grows across all errors of one chain.
 */
package com.zenmelin.wolf.common.communication.netty;

import app.util2.LogUtils;
import io.reactivex.rxjava3.core.Scheduler;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class RetryOnErrorFunction implements Function {

    public final RetryPolicy policy;

    public RetryOnErrorFunction(RetryPolicy policy) {
        this.policy = policy;
    }

    @Override
    public final Object apply(Object o) throws Throwable {
        Throwable throwable = (Throwable) o;
        policy.retryCount++;
        final long delay = policy.delayMillis;
        LogUtils.debugWithTag("get error, it will try after " + delay + " millisecond, retry count " + policy.retryCount, "ContentValues");
        Flowable<Long> next;
        // With maxRetries 1000, errors 1 to 999 each get a retry and the 1000th is passed on, so
        // the source is tried 1000 times in all.
        if (policy.retryCount < policy.maxRetries) {
            // wait before the next attempt
            TimeUnit unit = TimeUnit.MILLISECONDS;
            Scheduler scheduler = Schedulers.computation();
            Objects.requireNonNull(unit, "unit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            next = Flowable.timer(Math.max(0L, delay), unit, scheduler);
        } else {
            // give up and pass the error on
            Objects.requireNonNull(throwable, "throwable is null");
            next = Flowable.error(throwable);
        }
        return next;
    }
}
