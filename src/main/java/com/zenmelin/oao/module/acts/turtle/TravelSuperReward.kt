/*
 * Holds one super reward as Gson maps it: id, type, amount, days and percent.
 */
package com.zenmelin.oao.module.acts.turtle

import com.google.gson.annotations.SerializedName

data class TravelSuperReward(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("days")
    val days: Int,
    @SerializedName("percent")
    val percent: Float
)
