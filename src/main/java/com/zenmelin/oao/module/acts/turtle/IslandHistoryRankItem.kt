package com.zenmelin.oao.module.acts.turtle

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.data.SimpleUser

/**
 * @desc: 历史排行
 */
data class IslandHistoryRankItem(
    @SerializedName("user1")
    val user1: SimpleUser?,
    @SerializedName("user2")
    val user2: SimpleUser?,
    @SerializedName("date")
    val date: String?,
    @SerializedName("hour")
    val hour: Int
)
