/*
 * RxJava retry handler for tag loading. For each error it either returns a timer that fires after
 * retryDelayMs, letting the caller resubscribe, or rethrows the error when retries are off, the
 * network is unavailable, or the shared counter is exhausted.
 */
package com.zenmelin.oao.module.game.story.island.helper

import app.common.res.ResourceHelper
import app.util2.LogUtils
import app.util2.NetworkUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

class TagLoadRetry(
    private val retryEnabled: Boolean,
    private val retryDelayMs: Long
) : Function<Throwable, Observable<Long>> {
    override fun apply(t: Throwable): Observable<Long> {
        LogUtils.debugFormat("IslandTagManager", "error content${t.message}")
        // The counter lives on IslandTagManager and is shared by all instances. Retries are
        // allowed at counts 0 through 10, so at most 11 retries run before errors pass through.
        return if (IslandTagManager.retryCount > 10
            || !retryEnabled
            || !NetworkUtils.isNetworkAvailable(ResourceHelper.context)
        ) {
            Observable.error<Long>(t)
        } else {
            IslandTagManager.retryCount++
            Observable.timer(retryDelayMs, TimeUnit.MILLISECONDS)
        }
    }
}
