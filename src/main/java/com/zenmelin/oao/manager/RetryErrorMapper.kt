/*
 * Decides after an error whether to wait and retry, based on a flag, a shared counter on
 * TagManager and network availability.
 */
package com.zenmelin.oao.manager

import app.common.res.ResourceHelper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import app.util2.LogUtils
import app.util2.NetworkUtils
import java.util.concurrent.TimeUnit

class RetryErrorMapper(
    private val shouldRetry: Boolean,
    private val retryDelayMillis: Long
) : Function<Throwable, Observable<Long>> {

    override fun apply(t: Throwable): Observable<Long> {
        LogUtils.debugFormat("TagManager", "error content${t.message}")
        // The counter is shared through TagManager and grows by one per retry. A retry happens
        // only while it is at most 10. Otherwise the original error is passed on.
        return if (TagManager.retryCount <= 10 && shouldRetry && NetworkUtils.isNetworkAvailable(ResourceHelper.context)) {
            TagManager.retryCount++
            Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS)
        } else {
            Observable.error(t)
        }
    }
}
