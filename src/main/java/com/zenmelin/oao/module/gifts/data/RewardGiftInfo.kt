package com.zenmelin.oao.module.gifts.data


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
        get() = (totalPrice.split(*arrayOf(":"))).lastOrNull() as String

}
