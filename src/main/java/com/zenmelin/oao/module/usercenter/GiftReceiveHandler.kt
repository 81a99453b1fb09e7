/*
 * Adds guard value to GuardRankingActivity for a received gift and passes the receive record to
 * its popup when one is set. A missing info or target user ends the call early.
 */
package com.zenmelin.oao.module.usercenter

import com.zenmelin.oao.module.gifts.data.GiftActionInfo
import com.zenmelin.oao.module.gifts.data.GiftReceive

/**
 * 收到礼物时累加守护值，并把收礼信息交给弹窗
 */
class GiftReceiveHandler(private val activity: GuardRankingActivity) : (GiftActionInfo?, GiftReceive, Map<*, *>?) -> Unit {
    override fun invoke(
        info: GiftActionInfo?,
        receive: GiftReceive,
        map: Map<*, *>?
    ) {
        if (info == null || receive.toUser == null) return
        // 礼物信息
        val giftInfo = info.giftInfo
        // 礼物带有守护值时才增加守护值
        if (giftInfo != null && giftInfo.extraInfo.guardian != 0) {
            // For example, amount 3 of a gift with guardian 10 adds 30.
            activity.addGuardValue(info.amount * giftInfo.extraInfo.guardian)
        }
        activity.popup?.showGiftEffect(receive)
    }
}
