/*
 * Converts a Boolean API result into cache data: block holds the payload only on success, and the
 * next request is allowed 6000 ms after the current app time.
 */
package com.zenmelin.oao.manager

import app.core.AppInitializer
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.ResultCache.RequestData
import io.reactivex.rxjava3.functions.Function

object RoomStatusMapper : Function<Result<Boolean>, RequestData> {

    override fun apply(t: Result<Boolean>): RequestData {
        return RequestData(
            ok = t.isSuccess,
            block = if (t.isSuccess) t.data else false,
            nextRequestTime = AppInitializer.appController.systemCurrentTime + 6000L,
            msg = t.msg
        )
    }
}
