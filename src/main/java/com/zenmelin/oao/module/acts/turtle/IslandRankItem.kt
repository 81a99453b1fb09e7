/*
 * One Gson-mapped ranking entry pairing two users, with their rank, their score and a start and
 * end date kept as raw strings.
 */
package com.zenmelin.oao.module.acts.turtle

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.data.SimpleUser

data class IslandRankItem(
    @SerializedName("user1")
    val user1: SimpleUser?,
    @SerializedName("user2")
    val user2: SimpleUser?,
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("score")
    val score: Int,
    @SerializedName("startDate")
    val startDate: String?,
    @SerializedName("endDate")
    val endDate: String?
)
