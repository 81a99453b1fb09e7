/*
 * Gson models for a ranking response: Result holds the top list from "top" and the caller's own
 * entry from "myRank", and each RankItem pairs a like count and rank with a User.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

class StoryRankResponse {

    data class Result(@SerializedName("top") val items: List<RankItem>?,
                      @SerializedName("myRank") val myRank: RankItem?)

    data class RankItem(@SerializedName("likeCount") val likeCount: Int?,
                        @SerializedName("rank") val rank: Int?,
                        @SerializedName("user") val user: User?)

    /**
     * Every field is nullable except vip and vipLevel, which read as false and 0 when the JSON
     * omits them.
     */
    data class User(@SerializedName("id") val id: String?,
                    @SerializedName("nickname") val nickname: String?,
                    @SerializedName("avatar") val avatar: String?,
                    @SerializedName("headWear") val headWear: String?,
                    @SerializedName("sex") val sex: Int?,
                    @SerializedName("vip") var isVip: Boolean = false,
                    @SerializedName("vipLevel") var vipLevel: Int = 0)
}
