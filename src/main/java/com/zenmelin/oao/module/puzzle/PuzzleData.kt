/*
 * Holds one puzzle activity parsed by Gson, each field read from the JSON key named in its
 * SerializedName annotation.
 */
package com.zenmelin.oao.module.puzzle

import com.google.gson.annotations.SerializedName

/**
 * Only ruleUrl is declared nullable.
 */
data class PuzzleData(
    @SerializedName("title") val title: String,
    @SerializedName("imgUrl") val imgUrl: String,
    @SerializedName("ruleUrl") val ruleUrl: String?,
    @SerializedName("startDate") val startDate: String,
    @SerializedName("endDate") val endDate: String,
    @SerializedName("exchangeDate") val exchangeDate: String,
    @SerializedName("recycleNum") val recycleNum: Int,
    @SerializedName("id") val id: String,
    @SerializedName("rewardList") val rewardList: List<PuzzleRewardData>
)
