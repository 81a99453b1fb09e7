/*
 * A parsed list of PropEx reward items with an issue number; period is kept private.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class EnjoyAdvanceRewards(
    @SerializedName("advItems")
    val advItems: List<PropEx>?,
    @SerializedName("issueNum")
    val issueNum: Int,
    @SerializedName("period")
    private val period: String
)
