/*
 * Gson model of the server's reply to sending a gift: the gift sent, resource changes for the
 * sender and for the receiver (the JSON field "receiver" maps to thingLoot), any prizes the send
 * drew, and two getters that pick out fixed prize ids.
 */
package com.zenmelin.oao.module.gifts.result

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.http.result.ServerLoot

/**
 * 赠送守护的返回值
 */
class SendGiftResult(
    @SerializedName("giftAmount")
    var giftAmount: Int = 0,            // 本次赠送的守护个数和价值
    @SerializedName("giftMeta")
    var giftMeta: PostGiftResp? = null,         // 礼物信息,用于各种展示
    @SerializedName("loot")
    var loot: List<ServerLoot>? = null,                   // 当前用户资源变动
    @SerializedName("receiver")
    var thingLoot: List<ServerLoot>? = null,             // 被赠送者资源变动
    @SerializedName("originId")
    val originId: String? = null,
    @SerializedName("prizeItem")
    val prizeItem: List<PrizeItem>? = null,         // 赠送礼物触发抽奖
    @SerializedName("extraCharm")
    val extraCharm: Int = 0,                  // 额外的魅力值
    @SerializedName("sourceCat")
    val sourceCat: Int = 0,                  // 礼物被发送的页面
    @SerializedName("ticket")
    val ticket: Int = 0,
) {
    /**
     * Returns the num of the first prizeItem entry whose metaId is "10000"; a null list or no
     * match gives 0.
     */
    val prizeAmount10000: Int get() {
        return (prizeItem?.firstOrNull { it.metaId == "10000" })?.num ?: 0
    }

    /**
     * Does the same lookup for metaId "10001".
     */
    val prizeAmount10001: Int get() {
        return (prizeItem?.firstOrNull { it.metaId == "10001" })?.num ?: 0
    }
}
