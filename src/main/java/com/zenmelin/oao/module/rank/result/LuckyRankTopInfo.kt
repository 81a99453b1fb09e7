/*
 * Adds private statTime and statWeek to a top-board entry; they are visible only through toString,
 * and data class equality compares just these two values.
 */
package com.zenmelin.oao.module.rank.result

import com.google.gson.annotations.SerializedName

data class LuckyRankTopInfo(
    @SerializedName("statTime")
    private val statTime: String?,
    @SerializedName("statWeek")
    private val statWeek: String?
) : BaseRankTopInfo() {

    override fun toString(): String {
        return "LuckyRankTopInfo(statTime=$statTime, statWeek=$statWeek)"
    }

}
