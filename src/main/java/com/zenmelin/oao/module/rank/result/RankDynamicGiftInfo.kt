/*
 * A ranked entry carrying a gift id, a count and a sex code; it can be built directly or filled by
 * Gson. Equality and hashing use only these three fields, so entries from different users with the
 * same gift, count and sex are equal.
 */
package com.zenmelin.oao.module.rank.result

import com.google.gson.annotations.SerializedName

class RankDynamicGiftInfo(
    giftId: String? = null,
    num: Int? = null,
    sex: Int = 2
) : BaseRankInfo() {
    @SerializedName("giftId")
    var giftId: String? = giftId
        private set

    @SerializedName("num")
    var num: Int? = num
        private set

    /**
     * sex is 2 unless the constructor argument or the JSON supplies another value.
     */
    @SerializedName("sex")
    var sex = sex
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RankDynamicGiftInfo) return false
        if (giftId != other.giftId) return false
        if (num != other.num) return false
        return sex == other.sex
    }

    /**
     * The hash folds the three fields with multiplier 31, with null counting as 0, which matches
     * equals so that equal entries hash alike.
     */
    override fun hashCode(): Int {
        var result = giftId?.hashCode() ?: 0
        result = result * 31 + (num?.hashCode() ?: 0)
        return result * 31 + sex
    }

    override fun toString(): String {
        return "RankDynamicGiftInfo(giftId=$giftId, num=$num, sex=$sex)"
    }
}
