package com.zenmelin.oao.module.lucky.data

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.http.result.ServerLoot

/**
 * 抽奖信息
 *
 * */
class LuckyDrawResponse(
    @SerializedName("indices")
    val indices: List<Int>? = null,
    @SerializedName("lists")
    val lists: List<ServerLoot>? = null,
    @SerializedName("luckyValue")
    val luckyValue: Int? = null
) {
}
