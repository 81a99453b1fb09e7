/*
 * Gson-mapped gift pack entry: meta id, amount, days, an obtained flag and a type string.
 */
package com.zenmelin.oao.module.store.data

import com.google.gson.annotations.SerializedName

data class GiftPackItem(
    @SerializedName("metaId") val metaId: String,
    @SerializedName("amount") val amount: Int,
    @SerializedName("days") val days: Int,
    @SerializedName("obtained") val obtained: Boolean,
    @SerializedName("type") val type: String
)
