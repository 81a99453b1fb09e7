package com.zenmelin.oao.manager

import com.zenmelin.oao.manager.RoomStatusCache.CacheEntry
import io.reactivex.rxjava3.functions.Consumer

class CachePutConsumer(private val key: Int) : Consumer<CacheEntry> {

    override fun accept(t: CacheEntry) {
        // Every entry this consumer receives goes under the one key fixed at construction.
        RoomStatusCache.cacheMap.h(key, t)
    }
}
