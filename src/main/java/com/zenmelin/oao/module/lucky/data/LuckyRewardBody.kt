package com.zenmelin.oao.module.lucky.data

import com.google.gson.annotations.SerializedName

/**
 * 抽卡奖励
 *
 * */
class LuckyRewardBody(
    @SerializedName("content")
    val content: Int?,
    @SerializedName("type")
    val type: Int
) {
}
