package com.zenmelin.oao.manager

import com.zenmelin.oao.manager.ResultCache.RequestData as CacheEntry
import io.reactivex.rxjava3.functions.Consumer

class CachePutConsumer(private val key: Int) : Consumer<CacheEntry> {

    override fun accept(t: CacheEntry) {
        // Every entry this consumer receives goes under the one key fixed at construction.
        ResultCache.cacheMap.put(key, t)
    }
}
