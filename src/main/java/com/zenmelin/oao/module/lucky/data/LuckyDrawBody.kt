package com.zenmelin.oao.module.lucky.data

import com.google.gson.annotations.SerializedName

/**
 * 抽奖请求
 *
 * */
class LuckyDrawBody(
    @SerializedName("content")
    val continued: Boolean?, // 是否连抽
    @SerializedName("type")
    val type: Int
) {
}
