/*
 * Owns the uid-keyed friend cache that the other format classes read and write. refresh zips the
 * server follow list with local friend rows and hands the combined value to FriendCacheLoader,
 * which swaps in a new map, while FriendRefreshTimeUpdater stamps the time on a successful fetch;
 * resolveRemark and search read the cache.
 */
package app.format

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.FollowResp
import com.zenmelin.oao.http.body.FollowInfoBody
import com.zenmelin.oao.manager.db.DBCenter
import com.zenmelin.oao.manager.db.manager.EmptyHolder
import com.zenmelin.oao.manager.db.pojo.FriendModel
import app.data.FriendSimpleInfo
import java.util.concurrent.ConcurrentHashMap
import app.net.ApiClient
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers

object FriendManager {
    /**
     * Epoch milliseconds of the last successful remote fetch, zero until one happens.
     */
    var lastRefreshTime: Long = 0
    var friendCache: ConcurrentHashMap<String, FriendSimpleInfo> = ConcurrentHashMap()

    val friendRepository = EmptyHolder()

    fun contains(uid: String) = friendCache.containsKey(uid)

    /**
     * Returns the cached note when id and note are both non-empty, else origin; e.g. a cached note
     * "Bob" turns ("7", "Robert") into "Bob", while a null id returns "Robert".
     */
    fun resolveRemark(id: String?, origin: String?): String? {
        var remark = origin
        if (!id.isNullOrEmpty()){
            val temp = friendCache.get(id)?.note
            if (!temp.isNullOrEmpty()) {
                remark = temp
            }
        }
        return remark
    }

    fun refresh() {
        // Skips only when the cache has entries and the last stamp is under two hours old
        // (7,200,000 ms); an empty cache always refetches.
        if (friendCache.isNotEmpty()
                && (System.currentTimeMillis() - lastRefreshTime < 1000 * 60 * 60 * 2)) {
            return
        }
        // The remote result stamps the refresh time; on success its follow list replaces the cache
        // and the local table, on failure the cache is rebuilt from the local database.
        val remote: Observable<Result<List<FollowResp>>> = ApiClient.getRankApi().getFollowingList()
                .doOnNext(FriendRefreshTimeUpdater)
        val localList: Observable<MutableList<FriendModel>> =
                DBCenter.getDatabase().getMessageDao().getAllFriends().toObservable()
        val localMap = localList.map(FriendListMapper)
        // zip waits for one value from each source, so the combiner runs only after both the
        // network call and the database read emit.
        remote.zipWith(localMap, com.google.android.material.internal.ClueLoadCallback(9) as BiFunction<Result<List<FollowResp>>, Any, Any>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FriendCacheLoader, FriendRefreshErrorHandler)
    }

    /**
     * Matches local friends by value, fetches their briefs from the server, then overlays cached
     * notes; nothing runs until subscribed.
     */
    fun search(value: String): Observable<Any> {
        return DBCenter.getDatabase().getMessageDao().getFriend(value).toObservable()
                .flatMap(FriendSearchMapper(value)).map(FriendInfoMerger)
    }

    /**
     * FriendAcceptHandler combines the follow response with the target's brief once both requests
     * have emitted.
     */
    fun follow(targetUid: String, roomNo: String) = Observable.zip(
            ApiClient.getRankApi().follow(FollowInfoBody(targetUid, roomNo)),
            ApiClient.getRankApi().getUserBriefs(listOf(targetUid)),
            FriendAcceptHandler(targetUid)
    )

}
