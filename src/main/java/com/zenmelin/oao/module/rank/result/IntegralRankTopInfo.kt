/*
 * Adds statTime to a top-board entry; data class equality, hashing and toString cover only
 * statTime, not the inherited fields.
 */
package com.zenmelin.oao.module.rank.result

import com.google.gson.annotations.SerializedName

data class IntegralRankTopInfo(
    @SerializedName("statTime")
    val statTime: String?
) : BaseRankTopInfo() {

    override fun toString(): String {
        return "IntegralRankTopInfo(statTime=${statTime})"
    }

}
