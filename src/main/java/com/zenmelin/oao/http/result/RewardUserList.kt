/*
 * Ranked users from items, which may be null, with a total read from totalAmount.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class RewardUserList(
    @SerializedName("items")
    val list : List<GiftRankResponse.User>?,
    @SerializedName("totalAmount")
    val totalCount : Int
)
