package com.zenmelin.oao.manager

import app.core.AppInitializer
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.RoomStatusCache.CacheEntry
import io.reactivex.rxjava3.functions.Function

object RoomStatusMapper : Function<Result<Boolean>, CacheEntry> {

    override fun apply(t: Result<Boolean>): CacheEntry {
        // A failed result always maps to block false. The entry's time is 6000 ms (6 s) past the
        // current app time.
        return CacheEntry(
            success = t.success,
            block = if (t.success) t.data else false,
            time = AppInitializer.appController.systemCurrentTime + 6000L,
            msg = t.msg
        )
    }
}
