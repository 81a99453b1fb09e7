/*
 * Keeps three in-memory gift lists (room gifts, amusement entries and present gifts), each keyed
 * by id with its own fetch time, plus a map of accumulated bonus progress per gift. Each loader
 * first runs fetchBonusStats, so the bonus map is rebuilt before any list is returned, and a
 * failed bonus request fails the whole load. A loader then either requests its list from the API
 * and rebuilds its cache, or replays the cached values if the cache is non-empty and under 3000 ms
 * old. findGiftInfo reads the caches that the loaders fill, and addBonusStat updates the bonus map
 * locally between refreshes.
 */
package app.gift

import app.net.ApiClient
import android.os.SystemClock
import app.avatar.MetaDataManager
import meta.asGiftInfo
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.MakeFunResp
import com.zenmelin.oao.module.gifts.data.AmuseInfo
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.gifts.data.toAmuseInfo
import com.zenmelin.oao.module.gifts.data.toGiftInfo
import com.zenmelin.oao.module.gifts.result.GiftBonusStat
import com.zenmelin.oao.module.gifts.result.PostGiftResp
import com.zenmelin.wolf.common.protocol.Defined
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 礼物缓存管理
 */
internal object GiftCache {
    /**
     * SystemClock.uptimeMillis() of the last emitted list, per cache; 0 until the first fetch, so
     * the first call is always stale unless uptime is under 3000 ms.
     */
    private var giftFetchTime: Long = 0
    private var amuseFetchTime: Long = 0
    private var presentFetchTime: Long = 0

    // 缓存数据
    @JvmField val giftCache = LinkedHashMap<String, GiftInfo>()
    @JvmField val amuseCache = LinkedHashMap<String, AmuseInfo>()
    @JvmField val presentGiftCache = LinkedHashMap<String, GiftInfo>()

    // 累计礼物
    @JvmField var bonusStats: MutableMap<String, GiftBonusStat>? = null
    /**
     * Uses the same per-gift keys as bonusStats in shape, but nothing in this object reads or
     * writes it.
     */
    var bonusIds: List<String>? = null

    // 房间和游戏缓存
    var roomIdCache: String? = null
    var gameIdCache: String? = null

    /**
     * Runs getQuickGiftInfo on the io scheduler and delivers to the two consumers on the main
     * thread; it does not touch bonusStats directly.
     */
    fun refreshBonusStats() {
        ApiClient.getWalletApi().getQuickGiftInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QuickGiftResultConsumer, ThrowableLogConsumer)
    }

    /**
     * 获取累计礼物进度
     */
    internal fun fetchBonusStats(): Observable<Boolean> {
        val caller = this
        val listCall = ApiClient.getWalletApi().getBonusStats()
        // The bonus request is chained with flatMap so every loader waits for it before requesting
        // its own list.
        return listCall.flatMap(object : Function<Result<List<GiftBonusStat>>, Observable<Boolean>> {
            override fun apply(result: Result<List<GiftBonusStat>>): Observable<Boolean> {
                return if (result.isSuccess()) {
                    // A fresh map replaces the old one on each success, so stats for gifts no
                    // longer returned disappear instead of lingering.
                    caller.bonusStats = LinkedHashMap()
                    val list = result.data
                    for (item in list) {
                        // Entries with null or empty giftId are skipped; if two entries share a
                        // giftId the later one wins.
                        if (!item.giftId.isNullOrEmpty()) {
                            caller.bonusStats?.put(item.giftId!!, item)
                        }
                    }
                    Observable.just(true)
                } else {
                    // Turns a failed code into an onError, which ends any loader chain built on
                    // this before its list request is made.
                    Observable.error<Boolean>(Throwable("无法获取礼物累积进度"))
                }
            }
        })

    }

    /**
     * Adds amount to the stored progress only for gifts whose extraInfo has isHasAccBonus set;
     * unknown gifts and null or empty ids are ignored.
     */
    fun addBonusStat(amount: Int, giftId: String?) {
        if (giftId.isNullOrEmpty()) {
            return
        }
        val giftInfo = findGiftInfo(giftId)
        val rawExtraInfo = if (giftInfo != null) giftInfo.extraInfo else null
        val ge = if (giftInfo == null || rawExtraInfo == null || !rawExtraInfo.isHasAccBonus) {
            false
        } else {
            true
        }
        if (ge) {
            // A missing entry counts as 0, so a first send of 3 stores 3; an entry of 5 plus
            // amount 3 stores a new GiftBonusStat of 8.
            val stats = bonusStats?.get(giftId)
            val newVal = (stats?.bonusValue ?: 0) + amount
            // When bonusStats is still null (no successful fetch yet), the safe call drops the
            // update.
            bonusStats?.put(giftId, GiftBonusStat(giftId, newVal))
        }
    }

    /**
     * 获取娱乐玩法列表
     */
    fun loadAmuseInfos(): Observable<Result<List<AmuseInfo>>> {
        val caller = this
        // Stale when empty or 3000 ms have passed: fetched at uptime 10000, a call at 12500
        // replays the cache, one at 13000 refetches.
        return if (amuseCache.isEmpty() || SystemClock.uptimeMillis() - amuseFetchTime >= 3000L) {
            fetchBonusStats().flatMap(object : Function<Boolean, Observable<Result<List<MakeFunResp>>>> {
                override fun apply(data: Boolean): Observable<Result<List<MakeFunResp>>> {
                    return ApiClient.getApiService().queryMakeFunList()
                }
            }).map(object : Function<Result<List<MakeFunResp>>, Result<List<AmuseInfo>>> {
                override fun apply(apiResult: Result<List<MakeFunResp>>): Result<List<AmuseInfo>> {
                    // A new Result is built so code and msg carry over from the API while data is
                    // converted to AmuseInfo.
                    val r = Result<List<AmuseInfo>>()
                    r.code = apiResult.code
                    r.msg = apiResult.msg
                    // Old entries are cleared only on a success code; otherwise they are kept and
                    // any returned items are put over them.
                    if (r.isSuccess()) {
                        caller.amuseCache.clear()
                    }
                    val raw = apiResult.data as List<MakeFunResp>?
                    var result: MutableList<AmuseInfo>? = null
                    if (raw != null) {
                        result = ArrayList(raw.size)
                        for (beanItem in raw) {
                            val model = beanItem.toAmuseInfo()
                            // Items are keyed by id, so a duplicate id keeps the later item in the
                            // cache while both appear in the returned list.
                            caller.amuseCache.put(model.id, model)
                            result.add(model)
                        }
                    }
                    r.data = result
                    return r
                }
            }).doOnNext(object : Consumer<Result<List<AmuseInfo>>> {
                override fun accept(t: Result<List<AmuseInfo>>) {
                    // The timestamp moves on every emitted result, including ones with a failure
                    // code.
                    caller.amuseFetchTime = SystemClock.uptimeMillis()
                }
            })
        } else {
            // The fresh-cache branch still waits for fetchBonusStats, so bonus progress is
            // refreshed on every call.
            fetchBonusStats().flatMap(object : Function<Boolean, Observable<Result<List<AmuseInfo>>>> {
                override fun apply(drop: Boolean): Observable<Result<List<AmuseInfo>>> {
                    return Observable.create(object : ObservableOnSubscribe<Result<List<AmuseInfo>>> {
                        override fun subscribe(e: ObservableEmitter<Result<List<AmuseInfo>>>) {
                            val r = Result<List<AmuseInfo>>()
                            r.code = 0
                            // Copies the values into a new list so later cache changes do not
                            // alter what the subscriber received; code is set to 0.
                            r.data = ArrayList<AmuseInfo>(caller.amuseCache.values)
                            e.onNext(r)
                            e.onComplete()
                        }
                    })
                }
            })
        }

    }

    /**
     * 获取房间礼物列表
     */
    internal fun loadGifts(roomId: String?, gameType: Defined.GameType): Observable<Result<List<GiftInfo>>> {
        val caller = this
        // A null roomId yields an Observable that completes without emitting anything and makes no
        // request.
        return if (roomId == null) {
            Observable.empty<Result<List<GiftInfo>>>()
        } else if (null == roomId && !giftCache.isEmpty() && SystemClock.uptimeMillis() - giftFetchTime < 3000L) {
            fetchBonusStats().flatMap(object : Function<Boolean, Observable<Result<List<GiftInfo>>>> {
                override fun apply(bonus: Boolean): Observable<Result<List<GiftInfo>>> {
                    return Observable.create(object : ObservableOnSubscribe<Result<List<GiftInfo>>> {
                        override fun subscribe(e: ObservableEmitter<Result<List<GiftInfo>>>) {
                            val r = Result<List<GiftInfo>>()
                            r.code = 0
                            r.data = ArrayList<GiftInfo>(caller.giftCache.values)
                            e.onNext(r)
                            e.onComplete()
                        }
                    })
                }
            })
        } else {
            fetchBonusStats().flatMap(object : Function<Boolean, Observable<Result<List<PostGiftResp>>>> {
                override fun apply(obj: Boolean): Observable<Result<List<PostGiftResp>>> {
                    val liveApi = ApiClient.getRoomApi()
                    val string = roomId
                    // The game type is sent to the room API as its protobuf-style number.
                    val number = gameType.number
                    return liveApi.getExclusiveGifts(string, number)
                }
            }).map(object : Function<Result<List<PostGiftResp>>, Result<List<GiftInfo>>> {
                override fun apply(apiResult: Result<List<PostGiftResp>>): Result<List<GiftInfo>> {
                    val r = Result<List<GiftInfo>>()
                    r.code = apiResult.code
                    r.msg = apiResult.msg
                    // Same rebuild as the amusement list: clear only on success, then insert each
                    // converted item by id.
                    if (r.isSuccess()) {
                        caller.giftCache.clear()
                    }
                    val raw = apiResult.data as List<PostGiftResp>?
                    var result: MutableList<GiftInfo>? = null
                    if (raw != null) {
                        result = ArrayList(raw.size)
                        for (beanItem in raw) {
                            val model = beanItem.toGiftInfo()
                            caller.giftCache.put(model.id, model)
                            result.add(model)
                        }
                    }
                    r.data = result
                    return r
                }
            }).doOnNext(object : Consumer<Result<List<GiftInfo>>> {
                override fun accept(t: Result<List<GiftInfo>>) {
                    // Records when the room gift list was last emitted, for the 3000 ms freshness
                    // check.
                    caller.giftFetchTime = SystemClock.uptimeMillis()
                }
            })
        }

    }

    fun loadPresentGifts(): Observable<Result<List<GiftInfo>>> {
        val caller = this
        // Same 3000 ms rule as loadAmuseInfos, keyed on presentFetchTime and presentGiftCache.
        return if (presentGiftCache.isEmpty() || SystemClock.uptimeMillis() - presentFetchTime >= 3000L) {
            fetchBonusStats().flatMap(object : Function<Boolean, Observable<Result<List<PostGiftResp>>>> {
                override fun apply(bonus: Boolean): Observable<Result<List<PostGiftResp>>> {
                    // Present gifts come from the general API service rather than the room API, so
                    // they are not tied to a room or game type.
                    return ApiClient.getApiService().presentGiftList()
                }
            }).map(object : Function<Result<List<PostGiftResp>>, Result<List<GiftInfo>>> {
                override fun apply(apiResult: Result<List<PostGiftResp>>): Result<List<GiftInfo>> {
                    val r = Result<List<GiftInfo>>()
                    r.code = apiResult.code
                    r.msg = apiResult.msg
                    // On success the present cache is emptied before the new items are inserted by
                    // id.
                    if (r.isSuccess()) {
                        caller.presentGiftCache.clear()
                    }
                    val raw = apiResult.data as List<PostGiftResp>?
                    var result: MutableList<GiftInfo>? = null
                    if (raw != null) {
                        result = ArrayList(raw.size)
                        for (beanItem in raw) {
                            val model = beanItem.toGiftInfo()
                            caller.presentGiftCache.put(model.id, model)
                            result.add(model)
                        }
                    }
                    r.data = result
                    return r
                }
            }).doOnNext(object : Consumer<Result<List<GiftInfo>>> {
                override fun accept(t: Result<List<GiftInfo>>) {
                    caller.presentFetchTime = SystemClock.uptimeMillis()
                }
            })
        } else {
            fetchBonusStats().flatMap(object : Function<Boolean, Observable<Result<List<GiftInfo>>>> {
                override fun apply(obj: Boolean): Observable<Result<List<GiftInfo>>> {
                    return Observable.create(object : ObservableOnSubscribe<Result<List<GiftInfo>>> {
                        override fun subscribe(e: ObservableEmitter<Result<List<GiftInfo>>>) {
                            val r = Result<List<GiftInfo>>()
                            r.code = 0
                            // Replays cached present gifts in insertion order with code 0, after
                            // the bonus refresh completes.
                            r.data = ArrayList<GiftInfo>(caller.presentGiftCache.values)
                            e.onNext(r)
                            e.onComplete()
                        }
                    })
                }
            })
        }

    }

    /**
     * Looks up present gifts first, then room gifts, then falls back to converting the metadata
     * entry; the first hit wins, so an id in both caches resolves to the present gift.
     */
    fun findGiftInfo(giftId: String?): GiftInfo? {
        var type: GiftInfo? = presentGiftCache[giftId]
        if (type == null) {
            type = giftCache[giftId]
            if (type == null) {
                val meta = MetaDataManager.getMetaById(giftId)
                type = if (meta != null) meta.asGiftInfo() else null
            }
        }
        return type
    }
}
