/*
 * Wraps the VIP level table and a separate sign-in bonus read from JSON. The key vipFSignInBonus
 * lands in the property vipFSignInBounds, and toString prints that property name.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class VipConfigResult(
        @SerializedName("vipConfigItems")
        val vipConfigItems: List<VipConfigItem>?,
        @SerializedName("vipFSignInBonus")
        val vipFSignInBounds: Int

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VipConfigResult) return false

        if (vipConfigItems != other.vipConfigItems) return false
        if (vipFSignInBounds != other.vipFSignInBounds) return false

        return true
    }

    override fun hashCode(): Int {
        // With null items and a bonus of 10, the hash is 31*0 + 10 = 10.
        var result = vipConfigItems?.hashCode() ?: 0
        result = 31 * result + vipFSignInBounds
        return result
    }

    override fun toString(): String {
        return "VipConfigResult(vipConfigItems=$vipConfigItems, vipFSignInBounds=$vipFSignInBounds)"
    }


}
