/*
 * Gson model of one exchangeable reward: its display id, type and amount, the eid stored by
 * PuzzleExchangeLayout, the hasChange and exchangeNum counter, and the fragments it needs.
 */
package com.zenmelin.oao.module.puzzle

import com.google.gson.annotations.SerializedName

data class PuzzleRewardData(
    @SerializedName("id") val id:String,
    @SerializedName("type") val type:String,
    @SerializedName("eid") val eid:String,
    @SerializedName("days") private val days:Int,
    @SerializedName("hasChange") val hasChange:Int,
    @SerializedName("exchangeNum") val exchangeNum:Int,
    @SerializedName("amount") val amount:Int,
    @SerializedName("fragments") val fragments:List<PuzzleFragmentData>
)
