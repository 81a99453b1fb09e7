package com.zenmelin.oao.module.lucky.data

import com.google.gson.annotations.SerializedName

/**
 * 购买抽奖卡
 */
class BuyLuckyTicketBody(
    @SerializedName("content")
    val content: Int?
) {
}
