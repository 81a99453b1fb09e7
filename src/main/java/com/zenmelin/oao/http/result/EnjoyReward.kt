/*
 * A Gson model that pairs a level with an optional left PropEx and an optional list of right
 * PropEx.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class EnjoyReward(
    @SerializedName("level")
    val level: Int,
    @SerializedName("left")
    val left: PropEx?,
    @SerializedName("right")
    val right: List<PropEx>?
)
