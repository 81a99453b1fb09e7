/*
 * Gson-mapped bonus entry whose JSON key "metaId" fills id; all properties private, visible only
 * through generated equals/hashCode/toString.
 */
package com.zenmelin.oao.manager.loader

import com.google.gson.annotations.SerializedName

data class GiftBonus(
    @SerializedName("metaId")
    private val id: String,
    @SerializedName("type")
    private val type: String,
    @SerializedName("amount")
    private val amount: Int,
    @SerializedName("days")
    private val days: Int
)
