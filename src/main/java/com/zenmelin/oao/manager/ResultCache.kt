/*
 * Serves a per-type result from memory while it is still valid and otherwise runs the given
 * source. A cached entry is reused only when force is false, its ok flag is true and the app clock
 * is still before nextRequestTime, so an entry with ok false always leads to a new request. Fresh
 * results go through RoomStatusMapper, then CachePutConsumer with the type, then StatusMapper.
 */
package com.zenmelin.oao.manager

import androidx.collection.SparseArrayCompat
import app.core.AppInitializer
import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.core.Observable

object ResultCache {

    data class RequestData(
        val ok: Boolean,
        val block: Boolean,
        val nextRequestTime: Long,
        val msg: String?,
    )

    val cacheMap by lazy { SparseArrayCompat<RequestData>(2) }

    fun requestWithCache(source: Observable<Result<Boolean>>, type: Int, force: Boolean): Observable<ResultData> {
        val cachedData = cacheMap[type]
        return if (!force && cachedData != null && cachedData.ok && AppInitializer.appController.systemCurrentTime < cachedData.nextRequestTime) {
            Observable.just(ResultData(cachedData.ok, cachedData.block, cachedData.msg))
        } else {
            source.map(RoomStatusMapper)
                .doOnNext(CachePutConsumer(type))
                .map(StatusMapper)
        }
    }

    data class ResultData(
        val ok: Boolean,
        val block: Boolean,
        val msg: String?,
    )
}
