/*
 * Gson model for one rewarded gift: the amount, nested gift metadata read from giftMeta, a total
 * price kept as a String, and an explode flag.
 */
package com.zenmelin.oao.http.result

import com.google.gson.annotations.SerializedName
import com.zenmelin.oao.module.gifts.result.PostGiftResp

data class RewardGiftList(
    @SerializedName("amount")
    val amount : Int,
    @SerializedName("giftMeta")
    val giftResp : PostGiftResp,
    @SerializedName("totalPrice")
    val totalPrice : String,          //money amount
    @SerializedName("explode")
    val explode : Boolean,
)
