/*
 * Gson model of a prize; the JSON field "id" maps to metaId and "amount" maps to num.
 */
package com.zenmelin.oao.module.gifts.result

import com.google.gson.annotations.SerializedName

data class PrizeItem(
    @SerializedName("id") val metaId: String,
    @SerializedName("amount") val num: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("type") val type: String?
)
