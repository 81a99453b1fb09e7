/*
 * One gift ranking response. It carries the item list, the previous top entry, the caller's own
 * rank, the start and end times, the caller's range and score, and a starred gift. Equality,
 * hashing and toString cover all eight values, but outside code can read only items and myRank.
 */
package com.zenmelin.oao.module.rank.result

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.gifts.result.PostGiftResp

class RankDynamicGiftResult(
    items: List<RankDynamicGiftInfo>? = ArrayList(),
    @SerializedName("lastTop")
    private val lastTop: RankDynamicGiftInfo?,
    @SerializedName("rank")
    val myRank: RankDynamicGiftInfo?,
    @SerializedName("startTime")
    private var startTime: Long?,
    @SerializedName("endTime")
    private var endTime: Long?,
    @SerializedName("myRange")
    private var myRange: Int?,
    @SerializedName("myScore")
    private var myScore: Int?,
    @SerializedName("starGift")
    private var starGift: PostGiftResp? = null
) {
    /**
     * items is declared in the body, so it carries its own SerializedName; the constructor
     * parameter only sets its first value.
     */
    @SerializedName("items")
    var items = items
        private set

    /**
     * Compares the eight values in declaration order. RankDynamicGiftInfo compares only gift id,
     * count and sex, so lists whose entries differ only in user data still count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RankDynamicGiftResult) return false
        if (items != other.items) return false
        if (lastTop != other.lastTop) return false
        if (myRank != other.myRank) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (myRange != other.myRange) return false
        if (myScore != other.myScore) return false
        if (starGift != other.starGift) return false
        return true
    }

    /**
     * Each step multiplies by 31 and adds the next value's hash, with null as 0, in the same order
     * as equals.
     */
    override fun hashCode(): Int {
        var result = items?.hashCode() ?: 0
        result = result * 31 + (lastTop?.hashCode() ?: 0)
        result = result * 31 + (myRank?.hashCode() ?: 0)
        result = result * 31 + (startTime?.hashCode() ?: 0)
        result = result * 31 + (endTime?.hashCode() ?: 0)
        result = result * 31 + (myRange?.hashCode() ?: 0)
        result = result * 31 + (myScore?.hashCode() ?: 0)
        result = result * 31 + (starGift?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RankDynamicGiftResult(items=$items, lastTop=$lastTop, myRank=$myRank, startTime=$startTime, endTime=$endTime, myRange=$myRange, myScore=$myScore, starGift=$starGift)"
    }
}
