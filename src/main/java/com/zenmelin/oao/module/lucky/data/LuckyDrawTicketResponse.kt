/*
 * Gson-mapped ticket shop reply: card price tiers plus discount fields, each null when absent.
 */
package com.zenmelin.oao.module.lucky.data

import com.google.gson.annotations.SerializedName

/**
 * Only cardPrices is var, so it can be reassigned after parsing.
 */
data class LuckyDrawTicketResponse(
    @SerializedName("cardPrices") var cardPrices: List<LuckyDrawTicketPrice>? = null, // 购买信息
    @SerializedName("deadlineOfDiscount") val deadlineOfDiscount: Int? = null, // 限时优惠
    @SerializedName("discount") val discount: Int? = null
) {

}
