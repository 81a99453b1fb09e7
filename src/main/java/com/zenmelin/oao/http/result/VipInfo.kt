/*
 * Holds a user's VIP status as decoded from JSON: level, expiry, progress within the level and the
 * protection fields. growth is the only mutable field; it is read through growthValue and replaced
 * through setGrowthValue. Both equals and hashCode use it, so changing it changes the hash.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class VipInfo(

        @SerializedName("vip")
        val isVip: Boolean,

        @SerializedName("vipLevel")
        val vipLevel: Int,

        @SerializedName("expireTs")
        val expireTs: Long,

        @SerializedName("firstVipBonus")
        val firstVipBonus: Int,

        @SerializedName("growthValue")
        private var growth: Int, //vip经验值

        @SerializedName("levelStartValue")
        val levelStartValue: Int,

        @SerializedName("levelEndValue")
        val levelEndValue: Int?,

        @SerializedName("protectTarget")
        val protectTarget: Int?,

        @SerializedName("protectTs")
        val protectTs: Long?,

        @SerializedName("protectValue")
        val protectValue: Int?,

) {


    /**
     * Exposes the private growth field read-only; writes go only through setGrowthValue.
     */
    val growthValue: Int
        get() = growth

    /**
     * An instance kept as a key in a HashSet or HashMap must be removed before this call and
     * re-added after it, or lookups will miss it.
     */
    fun setGrowthValue(growthValue: Int) {
        this.growth = growthValue
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VipInfo) return false

        if (isVip != other.isVip) return false
        if (vipLevel != other.vipLevel) return false
        if (expireTs != other.expireTs) return false
        if (firstVipBonus != other.firstVipBonus) return false
        if (growthValue != other.growthValue) return false
        if (levelStartValue != other.levelStartValue) return false
        if (levelEndValue != other.levelEndValue) return false
        if (protectTarget != other.protectTarget) return false
        if (protectTs != other.protectTs) return false
        if (protectValue != other.protectValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (isVip) 1 else 0
        result = 31 * result + vipLevel
        result = 31 * result + expireTs.hashCode()
        result = 31 * result + firstVipBonus
        result = 31 * result + growthValue
        result = 31 * result + levelStartValue
        // A nullable Int adds its own value, or 0 for null, so 0 and null hash alike while equals
        // separates them.
        result = 31 * result + (levelEndValue ?: 0)
        result = 31 * result + (protectTarget ?: 0)
        result = 31 * result + (protectTs?.hashCode() ?: 0)
        result = 31 * result + (protectValue ?: 0)
        return result
    }

    override fun toString(): String {
        // Omits protectTarget, protectTs and protectValue.
        return "VipInfo(vip=$isVip, vipLevel=$vipLevel, expireTs=$expireTs, firstVipBonus=$firstVipBonus, growthValue=$growthValue, levelStartValue=$levelStartValue, levelEndValue=$levelEndValue)"
    }


}
