/*
 * Gson model of a gift ranking: Result holds the listed users and, under the key rank, the
 * caller's own entry, both as User records.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class GiftRankResponse {

    data class Result(
        @SerializedName("items") var items:List<User>?,
        @SerializedName("rank") val myRank: User?
    )

    data class User(
        @SerializedName("id") val id: String?,
        @SerializedName("nickname") val nickname: String?,
        @SerializedName("avatar") val avatar: String?,
        @SerializedName("headWear") val headWear: String?,
        @SerializedName("sex") val sex: Int = 2,
        @SerializedName("head") val head: String?,
        @SerializedName("icon")val icon:String?,
        @SerializedName("score") val score: Int?,
        @SerializedName("level") val level: Int = 0,
        @SerializedName("mum") val num: Int = 0,
        @SerializedName("rank") val rank: Int?,
        @SerializedName("vip") var isVip : Boolean = false,
        @SerializedName("vipLevel") var vipLevel : Int = 0
    )
}
