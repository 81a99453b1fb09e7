package com.zenmelin.oao.module.gifts.data

import ik.v_2
import nj.x_2

/**
 * totalPrice is kept raw, and priceFmt is recomputed on every read rather than cached.
 */
data class RewardGiftInfo(
        val amount: Int,
        val giftInfo: GiftInfo,
        val totalPrice: String,
        val explode: Boolean
) {

    // Picks one part of totalPrice split on ":"
    val priceFmt: String
        get() = x_2.y(v_2.H(totalPrice, arrayOf(":"))) as String

}
