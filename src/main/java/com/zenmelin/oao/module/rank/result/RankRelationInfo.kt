/*
 * Models one pair-ranking row, two users sharing a rank and score, and picks its view type for a
 * multi-type list adapter.
 */
package com.zenmelin.oao.module.rank.result

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

data class RankRelationInfo(
    @SerializedName("user1")
    val user1: RankUserInfo?,
    @SerializedName("user2")
    val user2: RankUserInfo?,
    @SerializedName("rank")
    val rank: Int?,
    @SerializedName("score")
    val score: Int?,
    @SerializedName("itemId")
    val itemId: String?
) : MultiItemEntity {
    override fun getItemType(): Int {
        // A null rank counts as 0, so only ranks 1 to 3 give type 1; rank 2 gives 1, while rank 4
        // or null gives 2.
        return (if (rank ?: 0 in 1..3) 1 else 2)
    }
}
