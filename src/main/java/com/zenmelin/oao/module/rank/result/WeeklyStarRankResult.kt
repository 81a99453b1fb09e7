/*
 * Gson maps a weekly star ranking response onto nullable fields: a link, the previous tops, a
 * start and end time, and the top list.
 */
package com.zenmelin.oao.module.rank.result

import com.google.gson.annotations.SerializedName

data class WeeklyStarRankResult (
    @SerializedName("linkUrl")
    val linkUrl: String?,
    @SerializedName("lastTops")
    val lastTop: List<RankUserInfo>?,
    @SerializedName("startTime")
    val startTime: Long?,
    @SerializedName("endTime")
    val endTime: Long?,
    @SerializedName("topList")
    val items: List<WeeklyStarRankInfo>?
)
