/*
 * Store item read by Gson that adds an optional gift id, exposed read-only through getGiftId.
 */
package com.zenmelin.oao.module.gifts.result

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.store.data.PropItemsSimple

class GiftCoupon(@SerializedName("giftId") private var giftId: String? = null): PropItemsSimple() {
    fun getGiftId() = giftId
}
