/*
 * Gson-mapped level change record holding old and new levels, a mutable change flag and a score.
 */
package com.zenmelin.oao.module.member

import com.google.gson.annotations.SerializedName

data class MemberChangeData(
        @SerializedName("oldLevel") val oldLevel: Int,
        @SerializedName("newLevel") val newLevel: Int,
        @SerializedName("change") var isChange: Boolean,
        @SerializedName("score") val score: Int
)
