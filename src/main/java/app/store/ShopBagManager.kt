/*
 * A singleton that holds the store's backpack red-point state and the read state for each goods
 * type. fetchBagPackVerId loads the bag count on an IO thread, and on success updateBagRedPoint
 * stores the count. It then lights both backpack red-point paths when the count exceeds the one
 * saved under "store_bag_new_red_point". markGoodsRead copies the in-memory maxIdItems entry for a
 * type into the persisted map, resets that type's red point and saves the map again.
 */
package app.store

import app.net.ApiClient
import app.common.RedPointManager
import app.store.model.PropCounter
import com.zenmelin.oao.http.result.ShopMaxIdItem
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.wolf.common.util.HSON
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

object ShopBagManager {
    /**
     * Holds the latest count from the server, kept only in memory.
     */
    val bagRedPoint = PropCounter()
    val maxIdItems = hashMapOf<String, ShopMaxIdItem>()

    /**
     * Maps each goods type to its red-point path; markGoodsRead neither updates nor resets types
     * that are missing here.
     */
    val goodsPathMap = hashMapOf(
        Pair("decoration", "root.user.store.decoration"),
        Pair("chat_bubble", "root.user.store.bubble.chatBubble"),
        Pair("live_chat_bubble", "root.user.store.bubble.liveBubble"),
        Pair("room_bg", "root.user.store.roomDecor.room"),
        Pair("cp_room_bg", "root.user.store.roomDecor.cp"),
        Pair("home_decor", "root.user.store.homeDecor"),
        Pair("script_bg", "root.user.store.questionCard"),
        Pair("item", "root.user.store.item"),
        Pair("single_ring", "root.user.store.relation.single"),
        Pair("wedding_ring", "root.user.store.relation.wedding"),
        Pair("female_token", "root.user.store.relation.girl"),
        Pair("male_token", "root.user.store.relation.bro"),
        Pair("pack", "root.user.store.pack"),
        Pair("enter_sp_effect", "root.user.store.entryEffect"),
        Pair("writing_paper", "root.user.store.writingPaper"),
        Pair("invite_card", "root.user.store.weddingBooking")
    )

    fun updateBagRedPoint(count: Int) {
        bagRedPoint.count = count
        run {
            RedPointManager.updateRedPoint("root.backpack.store",
                justRed = count > (HSON.parse(ProfileStorageUtil.prefs.getString("store_bag_new_red_point", ""), PropCounter::class.java) ?: PropCounter()).count)

            // This compares the same count that was just assigned against the same stored
            // baseline, so both paths get the same state.
            RedPointManager.updateRedPoint("root.backpack.min",
                justRed = bagRedPoint.count > (HSON.parse(ProfileStorageUtil.prefs.getString("store_bag_new_red_point", ""), PropCounter::class.java) ?: PropCounter()).count)
        }
    }

    fun markGoodsRead(goodsType: String) {
        val local = ProfileStorageUtil.getShopMaxIdItems()
        goodsPathMap[goodsType]?.let { path ->
            local[goodsType] = maxIdItems[goodsType]
            RedPointManager.resetRedPoint(path)
        }
        // The map is written back even when the goods type is unknown, in which case its contents
        // are unchanged.
        ProfileStorageUtil.prefs.putString("shop_maxId_item_list", HSON.toJson(local))
    }

    fun fetchBagPackVerId(): Disposable {
         // Network work runs on the IO scheduler and the result is observed on the main thread, so
         // red-point updates happen there; the caller owns the returned Disposable.
         return ApiClient.getNoticeApi().getBagPackVersion().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it.isSuccess()) {
                updateBagRedPoint(it.data)
            }
        }, {
            // A failure is only printed, so the red points keep their previous state.
            it.printStackTrace()
        })
    }
}
