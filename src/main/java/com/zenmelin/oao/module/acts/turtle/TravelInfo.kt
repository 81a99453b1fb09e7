/*
 * Gson-mapped travel state for a pair of users: their islands, ticket count, round count, rank and
 * an end timestamp.
 */
package com.zenmelin.oao.module.acts.turtle

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.data.SimpleUser

data class TravelInfo(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("user1")
    val user1: SimpleUser?,
    @SerializedName("user2")
    val user2: SimpleUser?,
    @SerializedName("islandList")
    val islandList: List<TravelIsland>?, // 岛屿列表
    @SerializedName("ticket")
    val ticket: Int,
    @SerializedName("endTimestamp")
    val expired: Long,
    @SerializedName("roundTimes")
    val roundTimes: Int,
    @SerializedName("rank")
    val rank: Int
) {
    /**
     * True only when both users are present; either one can be missing from the JSON.
     */
    fun hasBothUsers(): Boolean {
        return user1 != null && user2 != null
    }
}
