/*
 * Gson model of one reward in a blind-gift entry, which can be turned into a store preview.
 */
package com.zenmelin.oao.module.gifts.mvvm

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.store.data.PropPreviewInfo

data class GiftBlindRewardModel(
    @SerializedName("metaId") val metaId: String,
    @SerializedName("type") val type: String,
    @SerializedName("amount") val amount: Int,
    @SerializedName("days") val days: Int,
) {
    /**
     * Passes metaId, type and amount; days is not carried over.
     */
    fun toPropPreviewInfo() = PropPreviewInfo(metaId, type, amount)
}
