/*
 * Gson model of one gift in a blind-gift activity, with its completed count and its target count.
 */
package com.zenmelin.oao.module.gifts.mvvm

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.store.data.PropPreviewInfo

data class GiftBlindGiftModel(
    @SerializedName("giftId") val giftId: String, // 礼物id
    @SerializedName("complete") val complete: Int,
    @SerializedName("target") val target: Int, // 要达到的个数
) {
    fun toPropPreviewInfo(): PropPreviewInfo {
        // The type is fixed as "gift" and no amount is passed.
        return PropPreviewInfo(giftId, "gift")
    }
}
