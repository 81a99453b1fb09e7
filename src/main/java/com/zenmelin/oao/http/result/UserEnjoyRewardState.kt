/*
 * Carries a user's state in one reward activity as decoded from JSON, with the nested per-reward
 * states in states. equals and hashCode cover all nine constructor fields. Two instances from
 * separate responses match only when every value matches, including each element of the list.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class UserEnjoyRewardState(

        @SerializedName("actId")
        val actId: Int,

        @SerializedName("endTs")
        val endTs: Long,

        @SerializedName("level")
        val level: Int,

        @SerializedName("upgraded")
        val isUpgraded: Boolean,

        @SerializedName("states")
        val states: List<EnjoyRewardState>?,

        @SerializedName("actScore")
        val actScore: Int,

        @SerializedName("onekey")
        val isOnekey: Boolean,

        @SerializedName("scoreUpLevel")
        val scoreUpLevel: Int,

        @SerializedName("enjoyCoin")
        val enjoyCoin: Int, //现在的enjoy币总量

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserEnjoyRewardState) return false

        if (actId != other.actId) return false
        if (endTs != other.endTs) return false
        if (level != other.level) return false
        if (isUpgraded != other.isUpgraded) return false
        // List equality: null equals only null; otherwise both lists must have the same size and
        // each pair of elements must be equal by the element's own equals.
        if (states != other.states) return false
        if (actScore != other.actScore) return false
        if (isOnekey != other.isOnekey) return false
        if (scoreUpLevel != other.scoreUpLevel) return false
        if (enjoyCoin != other.enjoyCoin) return false

        return true
    }

    override fun hashCode(): Int {
        var result = actId
        // A Long is hashed by XOR of its upper and lower 32 bits, so a non-negative endTs below
        // 2^31 adds its own value.
        result = 31 * result + endTs.hashCode()
        result = 31 * result + level
        // Booleans add 1 or 0 here rather than Boolean.hashCode values; equal objects still get
        // equal hashes.
        result = 31 * result + (if (isUpgraded) 1 else 0)
        result = 31 * result + (states?.hashCode() ?: 0)
        result = 31 * result + actScore
        result = 31 * result + (if (isOnekey) 1 else 0)
        result = 31 * result + scoreUpLevel
        result = 31 * result + enjoyCoin
        return result
    }

    override fun toString(): String {
        return "UserEnjoyRewardState(actId=$actId, endTs=$endTs, level=$level, upgraded=$isUpgraded, states=$states, actScore=$actScore, onekey=$isOnekey, scoreUpLevel=$scoreUpLevel, enjoyCoin=$enjoyCoin)"
    }

}
