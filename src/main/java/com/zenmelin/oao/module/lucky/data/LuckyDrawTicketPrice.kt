/*
 * Gson-mapped price tier: a card count and its coin cost, null when absent.
 */
package com.zenmelin.oao.module.lucky.data

import com.google.gson.annotations.SerializedName

data class LuckyDrawTicketPrice(
    @SerializedName("cardAmount") val cardAmount: Int? = null, // 抽奖卡多少张
    @SerializedName("coinAmount") val coinAmount: Int? = null // 需要的oao币
)
