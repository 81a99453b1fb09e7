package com.zenmelin.oao.module.lucky.data

import com.google.gson.annotations.SerializedName

/**
 * 幸运抽奖信息
 *
 * */
class LuckyDrawInfoResult(
    @SerializedName("freeTimesOfToday")
    var freeTimesOfToday: Int? = null,
    @SerializedName("receivedRewardTimes")
    val receivedRewardTimes: MutableList<Int>? = null,
    @SerializedName("timesOfWeek")
    var timesOfWeek: Int? = null,
    @SerializedName("luckyV")
    val luckyV: Int? = null, //  playerLuck
) {
}
