/*
 * Carries the visitor's profile as read from JSON by Gson, with the "vip" key mapped to isVip.
 * Every field is declared non-null. Equality compares all seven fields. hashCode combines them in
 * declaration order, so two users are equal only when the whole profile matches, not just the id.
 */
package com.zenmelin.oao.module.usercenter.data

import com.google.gson.annotations.SerializedName

class VisitorUser(
    @SerializedName("id")
    val id: String,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("headWear")
    val headWear: String,
    @SerializedName("sex")
    val sex: Int,
    @SerializedName("vip")
    val isVip: Boolean,
    @SerializedName("vipLevel")
    val vipLevel: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VisitorUser) return false

        if (id != other.id) return false
        if (nickname != other.nickname) return false
        if (avatar != other.avatar) return false
        if (headWear != other.headWear) return false
        if (sex != other.sex) return false
        if (isVip != other.isVip) return false
        if (vipLevel != other.vipLevel) return false

        return true
    }

    /**
     * The string hashes are combined first, then sex, the VIP flag as 1 or 0, and vipLevel, each
     * after multiplying by 31.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + headWear.hashCode()
        result = 31 * result + sex
        result = 31 * result + if (isVip) 1 else 0
        result = 31 * result + vipLevel
        return result
    }

    override fun toString(): String {
        return "VisitorUser(id=$id, nickname=$nickname, avatar=$avatar, headWear=$headWear, sex=$sex, isVip=$isVip, vipLevel=$vipLevel)"
    }


}
