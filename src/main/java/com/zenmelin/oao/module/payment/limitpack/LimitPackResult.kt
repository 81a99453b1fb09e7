/*
 * Gson model of the limited-time pack response, holding an expiry timestamp, icon and image URLs,
 * the product to buy and the list of reward items it contains.
 */
package com.zenmelin.oao.module.payment.limitpack

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.http.result.Products
import com.zenmelin.oao.module.lucky.data.LuckyReward

data class LimitPackResult(
    @SerializedName("expireTs")
    val expireTs: Long,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("imgUrl")
    val imgUrl: String,
    @SerializedName("buyProduct")
    val buyProduct: Products,
    @SerializedName("items")
    val items: List<LuckyReward>
) {
}
