/*
 * Pairs the caller's own gift-wall entry with the ranked list; both may be null, and items is null
 * when the constructor omits it.
 */
package com.zenmelin.oao.module.rank.result

import com.google.gson.annotations.SerializedName

data class RankGiftWallInfoResult(
    @SerializedName("rank")
    val myRank: RankGiftWallInfo?,
    @SerializedName("items")
    val items: List<RankGiftWallInfo>? = null
) {
    override fun toString(): String {
        return "RankGiftWallInfoResult(myRank=$myRank, items=$items)"
    }

}
