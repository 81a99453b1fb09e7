/*
 * Same shape as RankRoomResult but with user entries: the ranked list, the last round's leader,
 * the caller's entry under the key rank, Long round bounds and an optional star gift.
 */
package com.zenmelin.oao.module.rank.result

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.gifts.result.PostGiftResp

data class RankUserResult(
    @SerializedName("items")
    var items: List<RankUserInfo>? = ArrayList(),
    /**
     * 上一轮次的第一名
     */
    @SerializedName("lastTop")
    val lastTop: RankUserInfo?,
    /**
     * 我的排名
     */
    @SerializedName("rank")
    val myRank: RankUserInfo?,
    @SerializedName("startTime")
    var startTime: Long?,
    @SerializedName("endTime")
    var endTime: Long?,
    @SerializedName("starGift")
    var starGift: PostGiftResp? = null
)
