/*
 * Stores a left and a right integer for each level, and both are var so they can be updated in
 * place.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class EnjoyRewardState(
    @SerializedName("level")
    val level: Int,
    @SerializedName("left")
    var left: Int,
    @SerializedName("right")
    var right: Int
)
