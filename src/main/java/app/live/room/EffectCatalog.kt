/*
 * Holds process-wide caches of room effect and menu entries keyed by id, plus loaders that each
 * return an Observable. If a cache is non-empty, the loader emits it at once. Otherwise the data
 * is fetched or read on an io thread, written into the cache inside doOnNext, and delivered on the
 * main thread. All four maps are LinkedHashMaps, so values come out in the insertion order of the
 * latest load.
 */
package app.live.room

import app.gift.GiftCache
import com.zenmelin.oao.AppController
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.game.live.data.SelectionBottomEmoji
import com.zenmelin.oao.module.game.live.data.SelectionBottomMenu
import com.zenmelin.oao.module.game.live.data.SelectionDouYiDou
import com.zenmelin.oao.module.gifts.data.AmuseInfo
import com.zenmelin.oao.util.AssetJsonListTask
import com.zenmelin.oao.util.TextIconUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

internal object EffectCatalog {

    /**
     * Lazy only defers creating the map until the first getter access; the object never replaces
     * it.
     */
    private val amuseEffects: MutableMap<String, Any> by lazy {
        LinkedHashMap()
    }
    private val douYiDouEffects: MutableMap<String, SelectionDouYiDou> by lazy {
        LinkedHashMap()
    }
    private val emojiEffects: MutableMap<String, SelectionBottomEmoji> by lazy {
        LinkedHashMap()
    }
    private val menuEffects: MutableMap<String, SelectionBottomMenu> by lazy {
        LinkedHashMap()
    }

    /**
     * The getters return the live maps, not copies, so MenuCacheFiller and any other caller writes
     * straight into the cache.
     */
    val menuMap: MutableMap<String, SelectionBottomMenu>
        get() = menuEffects
    val douYiDouMap: MutableMap<String, SelectionDouYiDou>
        get() = douYiDouEffects
    val amuseMap: MutableMap<String, Any>
        get() = amuseEffects
    val emojiMap: MutableMap<String, SelectionBottomEmoji>
        get() = emojiEffects

    /**
     * A hit emits the map's live values view rather than a copy. On a miss, a failed or empty
     * result leaves the cache untouched, and the map step still emits the current values, so a
     * first load that fails emits an empty collection.
     */
    fun loadDouYiDouEffects(): Observable<*> {
        return if (douYiDouMap.isNotEmpty()) {
            Observable.just(douYiDouMap.values)
        } else GiftCache.loadAmuseInfos()
                .subscribeOn(Schedulers.io())
                // doOnNext 副作用：在线程中缓存资源
                .doOnNext { listInfo: Result<List<AmuseInfo>> ->
                    if (listInfo.isSuccess &&
                            !listInfo.data.isNullOrEmpty()) {
                        val douYiDouMap = douYiDouMap
                        // Clearing first drops every id that is absent from the new response.
                        douYiDouMap.clear()
                        for (amuseInfo in listInfo.data!!) {
                            douYiDouMap[amuseInfo.id] =
                                    SelectionDouYiDou().apply {
                                        val (currency, num) = TextIconUtil.parsePricePair(
                                                amuseInfo.price ?: ""
                                        )
                                        this.currency = currency
                                        // If the parsed amount isn't an integer, money falls back
                                        // to 0 instead of failing the chain.
                                        money = num.toIntOrNull() ?: 0
                                        id = amuseInfo.id
                                        iconUrl = amuseInfo.icon
                                        effectFile = amuseInfo.effectFile
                                    }
                        }
                    }
                }
                .map { douYiDouMap.values }
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun loadEmojiEffects(): Observable<*> {
        return if (emojiMap.isNotEmpty()) {
            // Unlike the effect loader, a hit emits a mutable copy, so edits to the emitted list
            // don't reach the cached map.
            Observable.just(emojiMap.values.toMutableList())
        } else Observable.create(AssetJsonListTask(
                AppController.getContext(),
                "vr/",
                "liveEmoji.json",
                Array<SelectionBottomEmoji>::class.java
        ) as ObservableOnSubscribe<List<SelectionBottomEmoji>>)
                .subscribeOn(Schedulers.io())
                .doOnNext { emojiMenuList: List<SelectionBottomEmoji> ->
                    emojiMap.clear()
                    // A duplicate id overwrites the earlier entry in the map, while the emitted
                    // ArrayList still holds both; for example, three entries where two share an id
                    // give a map of 2 and a list of 3.
                    for (bean in emojiMenuList) {
                        emojiMap[bean.id] = bean
                    }
                }
                .map { emojiMenuList: List<SelectionBottomEmoji> -> ArrayList(emojiMenuList) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Room menus come from the asset vr/liveMenu.json, read like the emoji; MenuCacheFiller refills
     * menuMap, and both paths emit a fresh list.
     */
    fun loadMenus(): Observable<*> {
        // Once menuMap holds anything, the asset isn't read again, whatever other callers have put
        // into the map.
        return if (menuMap.isNotEmpty()) {
            Observable.just(menuMap.values.toMutableList())
        } else Observable.create(AssetJsonListTask(
                AppController.getContext(),
                "vr/",
                "liveMenu.json",
                Array<SelectionBottomMenu>::class.java
        ) as ObservableOnSubscribe<List<SelectionBottomMenu>>)
                .subscribeOn(Schedulers.io())
                .doOnNext(MenuCacheFiller)
                .map { menuList: List<SelectionBottomMenu> -> ArrayList(menuList) }
                .observeOn(AndroidSchedulers.mainThread())
    }
}
