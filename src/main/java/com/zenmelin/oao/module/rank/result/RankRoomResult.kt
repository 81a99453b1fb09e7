/*
 * Holds one room ranking round: the room entries, the last round's leader, the current user's
 * entry under the key rank, and an optional star gift.
 */
package com.zenmelin.oao.module.rank.result

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.gifts.result.PostGiftResp

data class RankRoomResult(
    @SerializedName("items")
    var items: List<RankRoomInfo>? = ArrayList(),
    /**
     * 上一轮次的第一名
     */
    @SerializedName("lastTop")
    val lastTop: RankRoomInfo?,
    /**
     * 我的排名
     */
    @SerializedName("rank")
    val myRank: RankRoomInfo?,
    @SerializedName("startTime")
    var startTime: Long?,
    @SerializedName("endTime")
    var endTime: Long?
    ,
    @SerializedName("starGift")
    var starGift: PostGiftResp? = null
)
