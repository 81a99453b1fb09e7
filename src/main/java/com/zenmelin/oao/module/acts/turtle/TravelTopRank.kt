/*
 * Holds the top ranking from Gson: an optional super reward plus optional rank items.
 */
package com.zenmelin.oao.module.acts.turtle

import com.google.gson.annotations.SerializedName

data class TravelTopRank(
    @SerializedName("superReward")
    val superReward: TravelSuperReward?,
    @SerializedName("items")
    val items: List<IslandRankItem>?
)
