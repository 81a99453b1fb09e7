/*
 * Describes a ban on one user as decoded from JSON: who it applies to, when it expires, its kind
 * and an optional rule link. Equality and hash include the private uid. Two bans for different
 * users therefore never compare equal, even when their terms are identical.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class UserForbidInfo(

        @SerializedName("uid")
        private val uid: String,

        @SerializedName("expireTime")
        val expireTime: Long,

        @SerializedName("expireType")
        val expireType: Int,

        @SerializedName("ruleUrl")
        val ruleUrl: String?

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserForbidInfo) return false

        if (uid != other.uid) return false
        if (expireTime != other.expireTime) return false
        if (expireType != other.expireType) return false
        if (ruleUrl != other.ruleUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + expireTime.hashCode()
        result = 31 * result + expireType
        // A null ruleUrl adds 0, so null and a string hashing to 0 collide, but equals still tells
        // them apart.
        result = 31 * result + (ruleUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserForbidInfo(uid=$uid, expireTime=$expireTime, expireType=$expireType, ruleUrl=$ruleUrl)"
    }

}
