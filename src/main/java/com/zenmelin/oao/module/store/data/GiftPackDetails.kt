/*
 * Gson-mapped gift pack: its item list, an optional minimum-loot item, an integer open type and a
 * pack type string.
 */
package com.zenmelin.oao.module.store.data

import com.google.gson.annotations.SerializedName

data class GiftPackDetails(
    @SerializedName("items") val items: List<GiftPackItem>,
    @SerializedName("minimumLoot") val minimumLoot: GiftPackItem?,
    @SerializedName("openType") val openType: Int,
    @SerializedName("packType") val packType: String
)
