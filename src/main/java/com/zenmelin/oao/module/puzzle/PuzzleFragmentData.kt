/*
 * Gson model of one fragment requirement, shown by PuzzleCountAdapter as haveNum over amount; type
 * and days are private and are not read here.
 */
package com.zenmelin.oao.module.puzzle

import com.google.gson.annotations.SerializedName

data class PuzzleFragmentData(
    @SerializedName("id") val id:String,
    @SerializedName("type") private val type:String,
    @SerializedName("haveNum") val haveNum:Int,
    @SerializedName("days") private val days:Int,
    @SerializedName("amount") val amount:Int
)
