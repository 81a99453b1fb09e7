/*
 * Groups the Gson models of a family detail response. Result holds the clan profile, member counts
 * and a GroupUserBrief list, and UserBriefs describes one member entirely in strings. Both are
 * Serializable, so whole instances can pass through Java serialization.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.family.data.GroupUserBrief
import java.io.Serializable

class FamilyDetailResponse {
    /**
     * The text fields are var, so a holder can edit them after parsing. The JSON key location
     * lands in clanLocation. memNum and maxMemNum are strings and must be parsed before any
     * numeric comparison.
     */
    data class Result(
        @SerializedName("clanAvatar")
        var clanAvatar: String?,
        @SerializedName("clanOwnerId")
        var clanOwnerId: String?,

        @SerializedName("clanAvatarPath")
        var clanAvatarPath: String?,
        @SerializedName("clanDesc")
        var clanDesc: String?,

        @SerializedName("clanName")
        var clanName: String,

        @SerializedName("location")
        var clanLocation: String?,
        @SerializedName("clanNotice")
        var clanNotice: String?,
        @SerializedName("id")
        val id: String,
        @SerializedName("maxMemNum")
        val maxMemNum: String,
        @SerializedName("memNum")
        val memNum: String,
        @SerializedName("selfClanId")
        val selfClanId: String?,
        @SerializedName("uRank")
        val uRank: Int,
        @SerializedName("userBriefs")
        val userBriefs: List<GroupUserBrief>
    ):Serializable

    /**
     * uRank here is a String, while the uRank in Result is an Int.
     */
    data class UserBriefs(
        @SerializedName("avatar")
        val avatar: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("nickname")
        val nickname: String,
        @SerializedName("roomNo")
        val roomNo: String,
        @SerializedName("roomType")
        val roomType: String,
        @SerializedName("uRank")
        val uRank: String
    ):Serializable
}
