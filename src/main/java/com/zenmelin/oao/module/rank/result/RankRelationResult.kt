/*
 * Carries a list of pair-ranking rows plus the current user's own row, read from the key myRank.
 */
package com.zenmelin.oao.module.rank.result

import com.google.gson.annotations.SerializedName

data class RankRelationResult(
    @SerializedName("items")
    var items: List<RankRelationInfo>? = ArrayList(),
    /**
     * 我的排名
     */
    val myRank: RankRelationInfo?,
)
