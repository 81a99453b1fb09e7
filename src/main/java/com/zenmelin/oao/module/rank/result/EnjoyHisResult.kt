/*
 * Wraps a page of top-ranked entries with three navigation records: previous, current and next.
 * Callers reach them only through getters that expose each record's actId or txt, so a missing
 * record reads as null.
 */
package com.zenmelin.oao.module.rank.result

import com.google.gson.annotations.SerializedName

data class EnjoyHisResult(
    @SerializedName("items")
    val items: List<BaseRankTopInfo>? = null,
    @SerializedName("prev")
    private val prev: Record?,
    @SerializedName("curr")
    private val curr: Record?,
    @SerializedName("next")
    private val next: Record?
) {
    /**
     * 下一条记录的actId, 不大于0时为null
     */
    val nextActId: Int?
        get() = next?.actId.takeIf { (it ?: 0) > 0 }

    /**
     * nextActId and prevActId turn both a missing record and a non-positive actId into null: actId
     * 0 gives null, and actId 5 gives 5. The text getters depend only on whether the record is
     * present.
     */
    val nextText: String?
        get() = this.next?.txt

    val currText: String?
        get() = this.curr?.txt

    /**
     * 上一条记录的actId, 不大于0时为null
     */
    val prevActId: Int?
        get() = prev?.actId.takeIf { (it ?: 0) > 0 }

    val prevText: String?
        get() = this.prev?.txt

    /**
     * Record.num is private and is read only by toString.
     */
    data class Record(
        @SerializedName("actId")
        val actId: Int,
        @SerializedName("num")
        private val num: Int,
        @SerializedName("txt")
        val txt: String
    ) {

        override fun toString(): String {
            return "Record(actId=$actId, num=$num, txt=$txt)"
        }
    }

    override fun toString(): String {
        return "EnjoyHisResult(items=$items, prev=$prev, curr=$curr, next=$next)"
    }
}
