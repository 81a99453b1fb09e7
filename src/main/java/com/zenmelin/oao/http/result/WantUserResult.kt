/*
 * Pairs a string id with a room-list user brief and an integer relation code.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class WantUserResult(@SerializedName("id") val id: String, @SerializedName("user") val user: RoomListResponse.UserBrief, @SerializedName("relation")val relation: Int)
