package com.zenmelin.oao.module.game.story.data.body

import com.google.gson.annotations.SerializedName

/**
 * Body of the script buy/share requests: the coupon used (null for none, left out of the JSON)
 * and the price shown to the user.
 */
class ScriptBuyInCouponBody(
    @SerializedName("couponId") var couponId: String?,
    @SerializedName("price") var price: Int
)
