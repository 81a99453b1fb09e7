/*
 * Holds one ranking round: its entries, the previous round's leader, the current user's entry read
 * from the JSON key rank, and start and end times as strings.
 */
package com.zenmelin.oao.module.rank.result

import com.google.gson.annotations.SerializedName

data class RankResult(
    @SerializedName("items")
    var items: List<RankInfo>? = ArrayList(),
    /**
     * 上一轮次的第一名
     */
    @SerializedName("lastTop")
    val lastTop: RankInfo?,
    /**
     * 我的排名
     */
    @SerializedName("rank")
    val myRank: RankInfo?,
    @SerializedName("startTime")
    var startTime: String?,
    @SerializedName("endTime")
    var endTime: String?
)
