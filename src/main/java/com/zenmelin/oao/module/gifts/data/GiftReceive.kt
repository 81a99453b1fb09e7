/*
 * Mutable record of a received gift, where the recipient and gift info may be null and the extra
 * fields start at zero or null.
 */
package com.zenmelin.oao.module.gifts.data

import com.zenmelin.oao.data.SimpleUser

data class GiftReceive(var fromUser: SimpleUser, var toUser: SimpleUser?, var giftInfo: GiftInfo?, var count: Int, var prizeNum: Int = 0, var charmPrizeNum: Int = 0) {

    var ticket: Int = 0

    var sourceCat: Int = 0

    var originId: String? = null

    var extraCharm: Int = 0

    var prizeId: String? = null

    var receiverItem: List<GiftItem>?=null

}
