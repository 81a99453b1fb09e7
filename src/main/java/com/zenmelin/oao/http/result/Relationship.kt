/*
 * Gson model of a relationship between user1 and user2, with a day count, love index and level, an
 * optional worn ring and a card string.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class Relationship(
    @SerializedName("id") val id: String,
    @SerializedName("days") val days: Int,
    @SerializedName("loveIdx") val loveIdx: Int,
    @SerializedName("closeness") val type: Int,
    @SerializedName("ringWear") var ringWear: LoversPropInfo? = null,
    @SerializedName("user1") val user1: RelationshipBrief,
    @SerializedName("user2") val user2: RelationshipBrief,
    @SerializedName("loveLevel") val loveLevel: Int, // 亲密度等级
    @SerializedName("loveCard") val loveCard: String? // 情侣卡
) {
    /**
     * Lists every property in constructor order.
     */
    override fun toString(): String {
        return "Relationship(id=$id, days=$days, loveIdx=$loveIdx, type=$type, ringWear=$ringWear, user1=$user1, user2=$user2, loveLevel=$loveLevel, loveCard=$loveCard)"
    }
}
