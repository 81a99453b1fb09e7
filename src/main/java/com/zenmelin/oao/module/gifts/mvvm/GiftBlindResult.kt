/*
 * Gson model of a whole blind-gift activity response: the activity's gift, text, optional date
 * strings, image and link, plus its list of entries.
 */
package com.zenmelin.oao.module.gifts.mvvm

import com.google.gson.annotations.SerializedName

data class GiftBlindResult(
    @SerializedName("id") val id: Int,
    @SerializedName("giftId") val giftId: String,
    @SerializedName("content") val content: String?,
    @SerializedName("startDate") val startDate: String?,
    @SerializedName("endDate") val endDate: String?,
    @SerializedName("imgUrl") val imgUrl: String?,
    @SerializedName("linkUrl") val linkUrl: String?,
    @SerializedName("items") val items: List<GiftBlindItem>,
)
