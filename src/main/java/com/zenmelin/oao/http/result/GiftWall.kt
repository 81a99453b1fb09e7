/*
 * Gson-mapped model of one gift wall: its issue number, optional end date, low, middle and high
 * values, level data, score and the atlas items placed on it.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

/**
 * The property level is read from the JSON key "wallLevel", so the property name and the key
 * differ.
 */
data class GiftWall(
        @SerializedName("id")
        val id: Int,
        @SerializedName("issueNum")
        val issueNum: Int,
        @SerializedName("endDate")
        val endDate: String?,
        @SerializedName("low")
        val low: Int,
        @SerializedName("middle")
        val middle: Int?,
        @SerializedName("high")
        val high: Int?,
        @SerializedName("wallLevel")
        val level: Int,
        @SerializedName("levelName")
        val levelName: String?,
        @SerializedName("levelUp")
        val levelUp: Int,
        @SerializedName("wallItems")
        val wallItems: List<WallGiftAtlasInfo>?,
        @SerializedName("score")
        val score: Int
)
