/*
 * Holds the couples ranking list together with the caller's own couple entry; equality and hashing
 * depend on both.
 */
package com.zenmelin.oao.module.rank.result

import com.google.gson.annotations.SerializedName

class RankLovesResult(
    items: List<RankLovesInfo>? = ArrayList(),
    val myRank: RankLovesInfo?
) {
    /**
     * myRank has no SerializedName, so Gson matches it by its field name.
     */
    @SerializedName("items")
    var items: List<RankLovesInfo>? = items
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RankLovesResult) return false
        if (items != other.items) return false
        if (myRank != other.myRank) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is the items hash times 31 plus the myRank hash, with null as 0, consistent
        // with equals.
        val result = items?.hashCode() ?: 0
        return result * 31 + (myRank?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "RankUserResult(items=$items, myRank=$myRank)"
    }


}
