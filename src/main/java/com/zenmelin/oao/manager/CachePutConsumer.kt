package com.zenmelin.oao.manager

import com.zenmelin.oao.manager.RoomStatusCache.CacheEntry
import li.g_2

class CachePutConsumer(private val key: Int) : g_2<CacheEntry> {

    override fun accept(t: CacheEntry) {
        // Every entry this consumer receives goes under the one key fixed at construction.
        RoomStatusCache.cacheMap.h(key, t)
    }
}
