/*
 * An activity id plus a flag telling whether its reward is available.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName

data class EnjoyActivityInfo(
    @SerializedName("actId")
    val actId: Int,
    @SerializedName("rewardAvail")
    val rewardAvail: Boolean
)
