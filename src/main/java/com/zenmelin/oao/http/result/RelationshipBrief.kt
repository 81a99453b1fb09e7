/*
 * Holds one user's relationship summary as Gson parses it from JSON, with an added count, a total
 * and a threshold for each of the female and male groups.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

/**
 * Some Kotlin names differ from their JSON keys: closeness fills type, single fills isSingle, and
 * the female and male keys fill the girl and bro fields.
 */
data class RelationshipBrief(
    @SerializedName("id")
    val id : String,
    @SerializedName("nickname")
    val nickname : String,
    @SerializedName("avatar")
    val avatar : String,
    @SerializedName("headWear")
    val headWear : String,
    @SerializedName("sex")
    val sex: Int,
    @SerializedName("isVip")
    val isVip : Boolean,

    @SerializedName("vipLevel")
    val vipLevel : Int,
    @SerializedName("closeness")
    val type : Int,
    @SerializedName("hasCp")
    val hasCp : Boolean,
    @SerializedName("single")
    val isSingle : Boolean,
    // 红颜
    // 已添加数量
    @SerializedName("femaleNum")
    val girlNum : Int,
    //可添加总数量
    @SerializedName("femaleTotal")
    val girlTotal : Int,
    @SerializedName("femaleThreshold")
    val girlThreshold : Int,
    // 知已
    @SerializedName("maleNum")
    val broNum : Int,
    @SerializedName("maleTotal")
    val broTotal : Int,
    @SerializedName("maleThreshold")
    val broThreshold : Int
)
