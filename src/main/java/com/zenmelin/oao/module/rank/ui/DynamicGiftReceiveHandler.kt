package com.zenmelin.oao.module.rank.ui

import com.zenmelin.oao.module.gifts.data.GiftActionInfo
import com.zenmelin.oao.module.gifts.data.GiftReceive

/**
 * Plays the effect of a gift sent from the post's gift ranking over that screen.
 */
class DynamicGiftReceiveHandler(private val activity: DynamicGiftActivity) : (GiftActionInfo?, GiftReceive, Map<*, *>?) -> Unit {
    override fun invoke(info: GiftActionInfo?, receive: GiftReceive, map: Map<*, *>?) {
        info ?: return
        receive.toUser ?: return
        activity.giftPanel?.showGiftEffect(receive)
    }
}
