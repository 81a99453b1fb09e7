package com.zenmelin.oao.manager

import app.common.res.ResourceHelper
import ii.r_2
import li.o_2
import app.util2.LogUtils
import app.util2.NetworkUtils
import java.util.concurrent.TimeUnit

class RetryErrorMapper(
    private val shouldRetry: Boolean,
    private val retryDelayMillis: Long
) : o_2<Throwable, r_2<Long>> {

    override fun apply(t: Throwable): r_2<Long> {
        LogUtils.debug("TagManager", "error content${t.message}")
        // retryCount is shared through TagManager and checked before it grows, so retries stop
        // once it passes 10. When offline or with shouldRetry off, the error passes on.
        return if (TagManager.retryCount <= 10 && shouldRetry && NetworkUtils.isNetworkAvailable(ResourceHelper.context)) {
            TagManager.retryCount++
            r_2.timer(retryDelayMillis, TimeUnit.MILLISECONDS)
        } else {
            r_2.error(t)
        }
    }
}
