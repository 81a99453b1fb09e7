/*
 * Mutable gift action record whose amount and category default to 0, while its info and coupon
 * start null.
 */
package com.zenmelin.oao.module.gifts.data

import com.zenmelin.oao.module.gifts.result.GiftCoupon

class GiftActionInfo(
        var id: String,
        var giftId: String,
        var amount: Int = 0,
        var giftCat: Int = 0
) {

    var giftInfo: GiftInfo? = null

    var giftCoupon: GiftCoupon? = null

}
