/*
 * Open user entry built on the shared rank base, adding gift id, sex, leaderDays and num; the
 * three Int fields default to 0.
 */
package com.zenmelin.oao.module.rank.result

import com.google.gson.annotations.SerializedName

open class RankUserInfo : BaseRankInfo() {

    @SerializedName("giftId")
    val giftId: String? = null

    @SerializedName("sex")
    val sex : Int = 0

    @SerializedName("leaderDays")
    val leaderDays : Int = 0

    @SerializedName("num")
    val num : Int = 0
}
