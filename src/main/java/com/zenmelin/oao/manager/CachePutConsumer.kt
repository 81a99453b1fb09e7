/*
 * Stores each emitted RequestData in ResultCache.cacheMap under the fixed key, replacing any
 * earlier entry.
 */
package com.zenmelin.oao.manager

import com.zenmelin.oao.manager.ResultCache.RequestData
import io.reactivex.rxjava3.functions.Consumer

class CachePutConsumer(private val key: Int) : Consumer<RequestData> {

    override fun accept(t: RequestData) {
        ResultCache.cacheMap.put(key, t)
    }
}
