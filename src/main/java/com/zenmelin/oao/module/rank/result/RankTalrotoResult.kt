package com.zenmelin.oao.module.rank.result

import com.google.gson.annotations.SerializedName

// 晚咖榜
data class RankTalrotoResult(
    @SerializedName("items")
    var items: List<RankTalrotoInfo>? = ArrayList(),
    /**
     * 上一轮次的第一名
     */
    @SerializedName("lastTop")
    val lastTop: RankTalrotoInfo?,
    /**
     * 我的排名
     */
    @SerializedName("rank")
    val myRank: RankTalrotoInfo?,
    @SerializedName("startTime")
    var startTime: Long?,
    @SerializedName("endTime")
    var endTime: Long?,
    @SerializedName("myRange")
    var myRange: Int?,
    @SerializedName("myScore")
    var myScore: Int?,
)
