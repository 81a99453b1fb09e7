package com.zenmelin.oao.module.lucky.data

import com.google.gson.annotations.SerializedName

/**
 * 累积奖励
 */
class AccumulatedReward(
    @SerializedName("loot")
    val loot: RewardLoot? = null,
    @SerializedName("times")
    val times: Int? = null
) {
}
