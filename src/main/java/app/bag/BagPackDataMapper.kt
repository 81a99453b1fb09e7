/*
 * Converts a bag-pack server response into a BagPackData, copying coin and charmCoin (as gem) and
 * filing each item into a bag chosen by its type, keyed by metaId; a later item with the same
 * metaId in the same bag overwrites the earlier one.
 */
package app.bag

import app.store.model.toItems
import com.zenmelin.oao.http.result.BagPackDataResp
import io.reactivex.rxjava3.functions.Function

object BagPackDataMapper : Function<BagPackDataResp, UserBagManager.BagPackData> {

    override fun apply(t: BagPackDataResp): UserBagManager.BagPackData {
            val bagData = UserBagManager.BagPackData()
            bagData.coin = t.coin
            bagData.gem = t.charmCoin

            // A null item list leaves the result with no bags but still carries the coin values.
            t.items?.forEach { item ->
                when (item.type) {
                    "item", "visitor_card", "script_coupon",
                    "gift_coupon", "writing_paper", "invite_card",
                    "enjoy_discount_card", "fragment" -> {
                        // Types listed in both branches, such as fragment, invite_card or
                        // writing_paper, match this first branch and so land in the item bag.
                        bagData.getOrCreateBag("item")[item.metaId] = item.toItems()
                    }
                    "male_token", "single_ring", "fragment",
                    "invite_card", "wedding_ring", "decoration",
                    "enter_sp_effect", "item", "pack",
                    "title", "limit_relation", "script_bg",
                    "enjoy_discount_card", "cp_room_bg", "home_decor",
                    "info_card", "microphone", "room_bg",
                    "female_token", "chat_bubble", "writing_paper",
                    "live_chat_bubble", "post_card" -> {
                        bagData.getOrCreateBag(item.type)[item.metaId] = item.toItems()
                    }
                    else -> {
                        // Types absent from both lists share the single other bag.
                        bagData.getOrCreateBag("other")[item.metaId] = item.toItems()
                    }
                }
            }
            return bagData
    }

}
