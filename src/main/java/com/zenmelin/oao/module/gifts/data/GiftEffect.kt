/*
 * Holds one gift event: sender, optional recipient, gift, count and surprise flag.
 */
package com.zenmelin.oao.module.gifts.data

import com.zenmelin.oao.data.SimpleUser

data class GiftEffect(val fromUser: SimpleUser, val toUser: SimpleUser?, val giftInfo: GiftInfo, val count: Int, val hasSurprise: Boolean = false)
