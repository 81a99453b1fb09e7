package com.zenmelin.oao.module.lucky.data

import com.google.gson.annotations.SerializedName

/**
 * 幸运抽卡
 *
 * */
class LuckyDrawConfigResult(
    @SerializedName("items")
    val items: ArrayList<LuckyDrawItem>? = null,
    @SerializedName("luckyOpen")
    val luckyOpen: Boolean = false,
    @SerializedName("luckyUpLimit")
    val luckyUpLimit: Int? = null,
    @SerializedName("luckyReward")
    val luckyReward: LuckyReward? = null,
    @SerializedName("honorReward")
    val honorReward: List<LuckyReward>? = null,
    @SerializedName("maxRewardTimes")
    val maxRewardTimes: Int? = null,
    @SerializedName("priceForContinue")
    val priceForContinue: Int? = null,
    @SerializedName("priceForOne")
    val priceForOne: Int? = null,
    @SerializedName("priceForTen")
    val priceForTen: Int? = null,
    @SerializedName("rewards")
    val rewards: List<AccumulatedReward>? = null,
    @SerializedName("timeLimitByMinute")
    val timeLimitByMinute: Int? = null,
    @SerializedName("timesForFreeEveryday")
    val timesForFreeEveryday: Int? = null,
    @SerializedName("endTs")
    val endTs: Long? = null,
    @SerializedName("startTs")
    val startTs: Long? = null,
) {
}
