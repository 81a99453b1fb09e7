/*
 * Loads item and gift metadata into one in-memory map keyed by id and answers lookups from that
 * map. startFetch runs both requests in parallel on the IO dispatcher. It then turns each
 * successful, non-empty list into MetaInfo entries, and gifts get type "gift" plus a GiftInfo2.
 * Lookups never wait: a miss returns null and starts a fetch, so the data appears only on a later
 * call.
 */
package app.avatar

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.loader.GiftData
import com.zenmelin.oao.manager.loader.MetaData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object MetaDataManager {
    /**
     * Shared by the fetch coroutine and the lookups; here entries are added or overwritten by id,
     * never removed, and items are stored before gifts, so a gift with an item's id replaces it.
     */
    val cache = mutableMapOf<String, MetaInfo>()
    /**
     * MainScope runs the launch body on the main thread, so cache writes happen there while the
     * requests themselves run on IO.
     */
    private val scope = MainScope()
    private var fetchJob: Job? = null

    /** 幂等启动，多处可调用 */
    fun startFetch() {
        // Skips a new launch while one is running; once the job has finished, a later call fetches
        // again.
        if (fetchJob?.isActive == true) return
        fetchJob = scope.launch {
            val t0 = System.currentTimeMillis()
            // 并发拉取
            val deferredItems = async(Dispatchers.IO) { fetchItems() }
            val deferredGifts = async(Dispatchers.IO) { fetchGifts() }

            // Awaiting items first fixes the store order regardless of which request finishes
            // first.
            deferredItems.await().takeIf { it.isSuccess() }?.also { result ->
                result.data.map {
                    MetaInfo(
                        id = it.id, type = it.type, name = it.name, fileUrl = it.url,
                        desc = it.desc, ext = it.ext, uid = it.uid, forVip = it.forVip,
                        vipLevel = it.vipLevel, verId = it.verId, loveLevel = it.loveLevel
                    )
                }.takeIf { it.isNotEmpty() }?.also { list -> cache.putAll(list.associateBy { it.id }) }
            }

            deferredGifts.await().takeIf { it.isSuccess() }?.also { result ->
                result.data.map { g ->
                    val giftInfo = GiftInfo2(
                        g.price, g.fascination, g.guardian, g.giftCat, g.effectType,
                        g.addImg, g.additional, g.star, g.label,
                        g.hasAccBonus, g.bonusTarget, g.bonusDesc, g.bonusImg, g.bonusExpr,
                        g.canRepeat, g.redirect, g.linkUrl,
                        g.hasWords, g.scene,
                        g.hasItems,
                        g.items,
                        g.surpriseList
                    )
                    // Gifts carry no ext and loveLevel 0, so getRealGiftId returns the plain id
                    // and the ext parsers return null or 0 for them.
                    MetaInfo(
                        id = g.id, type = "gift", name = g.name, fileUrl = g.fileUrl,
                        desc = g.desc, ext = null, uid = g.uid, forVip = g.vip,
                        vipLevel = g.vipLevel, verId = g.verId, loveLevel = 0,
                        giftInfo = giftInfo,
                    )
                }.takeIf { it.isNotEmpty() }?.also { list -> cache.putAll(list.associateBy { it.id }) }
            }

            cache.size
            System.currentTimeMillis()
        }
    }

    /**
     * Any request exception is printed and replaced by a Result with code -1, so the awaiting
     * coroutine gets a value and the other list can still be stored.
     */
    private suspend fun fetchGifts(): Result<List<GiftData>> {
        return try {
            val r = MetaApiHolder.api.fetchGifts()
            r.data.size
            r
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
            Result<List<GiftData>>().apply { code = -1; msg = "" }
        }
    }

    private suspend fun fetchItems(): Result<List<MetaData>> {
        return try {
            val r = MetaApiHolder.api.fetchItems()
            r.data.size
            r
        } catch (e: Exception) {
            e.printStackTrace()
            e.message
            Result<List<MetaData>>().apply { code = -1; msg = "" }
        }
    }

    /** 同步读取；未命中时返回 null */
    fun getMetaById(id: String?): MetaInfo? {
        // A null or blank id returns null without starting a fetch.
        if (id.isNullOrBlank()) return null
        // On a miss, startFetch does nothing if a fetch is already running, so repeated misses do
        // not stack requests.
        return cache[id] ?: run {
            // 未命中触发一次预拉取
            startFetch()
            null
        }
    }

    /**
     * Goes through getMetaById, so a miss here also starts a fetch.
     */
    fun getNameById(id: String?): String? = getMetaById(id)?.name

    /**
     * 判断礼物是否含有非空的惊喜列表
     */
    fun hasGiftItems(id: String?): Boolean {
        if (id.isNullOrEmpty()) return false
        val giftInfo = getMetaById(id)?.giftInfo ?: return false
        // True only when surpriseList is non-null with at least one element; hasItems and items
        // are not consulted.
        return giftInfo.surpriseList?.isNotEmpty() == true
    }
}
