/*
 * Keeps the user's local bag as a map from bag type to items keyed by metaId, read and edited in
 * place by the lookup, loot and count methods and replaced whole by syncBagPack. syncBagPack
 * fetches on an io thread, unwraps the Result, retries, maps the response and hands it to the
 * consumers on the main thread. The syncing flag is checked by the filters and both consumers, and
 * while it is true a sync result is dropped.
 */
package app.bag

import app.avatar.MetaDataManager
import app.event2.LuckyRefreshEvent
import app.net.ApiClient
import app.store.PropUtils
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.wolf.common.communication.netty.RetryPolicy
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

object UserBagManager {

    /**
     * gem is declared in the body, so it is left out of the generated equals, hashCode, toString
     * and copy.
     */
    data class BagPackData(
        val bagPackDataMap: HashMap<String, MutableMap<String, PropItemsSimple>> = hashMapOf(),

        var coin: Int = 0
    ) {
        var gem: Int = 0

        /**
         * Scans the bags in HashMap order and returns the first match, so when two bags hold the
         * same metaId, which record is returned is not fixed.
         */
        fun findItem(metaId: String, ): PropItemsSimple? {
            for (propItemsMap in bagPackDataMap.values.toList()) {
                propItemsMap[metaId]?.let {
                    return it
                }
            }
            return null
        }

        /**
         * A null or empty type gets a fresh map that is not stored, so writes into it are lost;
         * stored bags are LinkedHashMaps and keep insertion order.
         */
        fun getOrCreateBag(type: String?): MutableMap<String, PropItemsSimple> {
            if (type.isNullOrEmpty()) {
                return linkedMapOf()
            }

            var bag = bagPackDataMap[type]
            if (null == bag) {
                bag = linkedMapOf()
                bagPackDataMap[type] = bag
            }

            return bag
        }

        fun removeItem(item: PropItemsSimple) {
            // Finds the bag that holds this exact instance, so a script_coupon filed under item is
            // removed from item; otherwise it falls back to the bag for its own type.
            val bag = bagPackDataMap.values.firstOrNull { it[item.metaId] === item }
                ?: getOrCreateBag(item.type)
            if (!bag.containsKey(item.metaId)) {
                return
            }

            bag.remove(item.metaId)
        }
    }

    var bagData: BagPackData = BagPackData()
    var syncing = false

    /**
     * An absent item counts as 0.
     */
    fun getCount(id: String): Int {
        return findItem(id)?.amount ?: 0
    }

    /**
     * 找出这个道具的记录
     */
    fun findItem(metaId: String): PropItemsSimple? {
        return bagData.findItem(metaId)
    }

    /**
     * 获取全部道具
     */
    fun getAllItems(): ArrayList<PropItemsSimple> {
        val list: ArrayList<PropItemsSimple> = arrayListOf()
        val typeBags = bagData.bagPackDataMap.values.toList()
        for (propItemsMap in typeBags) {
            list.addAll(propItemsMap.values)
        }
        return list
    }

    /**
     * 获取某类型所有的道具
     */
    fun getItemsByType(type: String): List<PropItemsSimple> {
        return bagData.getOrCreateBag(type).values.toList()
    }

    /**
     * 获取当前拥有的所有剧本
     */
    fun getScriptCoupons(): List<PropItemsSimple> {
        // Script coupons sit in the item bag because the mapper files that type there; only those
        // with a positive amount and known metadata are kept.
        val items = getItemsByType("item")
            .filter {
                if (it.type == "script_coupon" && it.amount > 0) {
                    MetaDataManager.getMetaById(it.metaId)?.let { return@filter true }
                }
                return@filter false
            }

        // Sorted by metadata value, highest first; because the arguments are swapped, null values
        // sort last, e.g. values 10, null, 5 give 10, 5, null.
        return items.sortedWith(Comparator { o1, o2 ->
            val price2 = MetaDataManager.getMetaById(o2.metaId)?.getValue()
            val price1 = MetaDataManager.getMetaById(o1.metaId)?.getValue()
            compareValues(price2, price1)
        })
    }

    fun applyLoot(loot: ServerLoot?) {
        loot ?: return

        val currency = listOf(loot)

        // When AppHelper reports the loot as handled, the bag is left untouched.
        if (AppHelper.updateLootBalances(currency)) {
            return
        }

        // For amount props afterAmount is the new count; for the rest it is stored as expT.
        val isAmountProp = PropUtils.isAmountType(loot.type)
        var item = findItem(loot.id)
        if (item == null) {
            item = PropItemsSimple().also {
                it.metaId = loot.id
                it.type = loot.type
                if (isAmountProp) {
                    it.amount = loot.afterAmount
                } else {
                    it.expT = loot.afterAmount.toLong()
                }
            }
            val bag = bagData.getOrCreateBag(item.type)
            if (bag[item.metaId] == null) {
                bag[item.metaId] = item
            }
        }

        // An amount prop dropping to 0 is removed, even a record created just above; other props
        // keep their record with the new expT.
        if (isAmountProp && loot.afterAmount == 0) {
            bagData.removeItem(item)
        } else {
            if (isAmountProp) {
                item.amount = loot.afterAmount
            } else {
                item.expT = loot.afterAmount.toLong()
            }
        }

        // This id alone posts LuckyRefreshEvent, after the bag is updated.
        if (loot.id == "20002") {
            EventBus.getDefault().post(LuckyRefreshEvent())
        }
    }

    fun applyLoots(loots: List<ServerLoot>?) {
        val items = loots ?: return
        for (loot in items) {
            applyLoot(loot)
        }
    }

    /**
     * Only amount props are changed; missing items and other types are ignored. E.g. amount 3
     * minus 3 gives 0 and removes the record, while minus 5 gives -2 and keeps it.
     */
    fun consumeItem(count: Int, metaId: String) {
        findItem(metaId)?.let {
            if (PropUtils.isAmountType(it.type)) {
                it.amount -= count
                bagData.getOrCreateBag(it.type)[metaId]?.amount = it.amount
                if (it.amount == 0) {
                    bagData.removeItem(it)
                }
            }
        }
    }

    /**
     * Adds count to an amount prop kept locally (e.g. tickets just bought), creating its record
     * in the "item" bag when it is not there yet.
     */
    fun addCount(metaId: String, count: Int) {
        val item = findItem(metaId) ?: PropItemsSimple().also {
            it.metaId = metaId
            it.type = "item"
            bagData.getOrCreateBag(it.type)[metaId] = it
        }
        // An existing record is updated whichever bag holds it.
        item.amount += count
    }

    /**
     * 和服务端同步
     */
    fun syncBagPack(callback: (() -> Unit)?): Disposable {
        // Cleared first so results of this sync pass the filters; setting it to true later drops
        // any result still pending.
        syncing = false

        // DROP discards responses the downstream has not requested; takeUntil ends the stream once
        // there is no network or syncing is set, and NotSyncingFilter then drops that last
        // response if syncing is true. Disposing the return value cancels the request.
        return ApiClient.getNoticeApi().getBagPack()
            .subscribeOn(Schedulers.io())
            .flatMap(ResultUnwrapper)
            .toFlowable(BackpressureStrategy.DROP)
            .retryWhen(RetryPolicy(3000L, 3))
            .takeUntil(NetworkFallbackFilter)
            .filter(NotSyncingFilter)
            .map(BagPackDataMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BagPackSuccessConsumer(callback),
                BagPackErrorConsumer(callback)
            )
    }

    /**
     * Exclusive mode flags only metaId within its type bag, e.g. bag a, b with metaId b gives a
     * false and b true; otherwise it sets the flag on the type bag's record and on the first
     * record found anywhere, and never clears other flags.
     */
    fun markSelected(metaId: String?, type: String?, exclusive: Boolean) {
        if (metaId.isNullOrEmpty() || type.isNullOrEmpty()) {
            return
        }

        val propMap = bagData.getOrCreateBag(type)
        if (exclusive) {
            for ((key, item) in propMap) {
                item.inUse = key == metaId
            }
        } else {
            propMap[metaId]?.let {
                it.inUse = true
            }
            bagData.findItem(metaId)?.let {
                it.inUse = true
            }
        }
    }
}
