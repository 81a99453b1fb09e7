/*
 * Plays a received-gift effect on the game result screen by building a GiftReceive from the
 * sender, receiver, gift, count and both prize numbers, then passing it to effectHelper.
 */
package com.zenmelin.oao.module.game.story

import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.gifts.data.GiftReceive

class ScriptGameResultGiftHandler(private val activity: ScriptGameResultActivity) : (SimpleUser, SimpleUser, GiftInfo?, Int, Int, Int) -> Unit {
    override fun invoke(
        from: SimpleUser,
        toUser: SimpleUser,
        info: GiftInfo?,
        num: Int,
        prizeNum: Int,
        charmPrizeNum: Int
    ) {
        // A null effectHelper skips the whole block, so nothing is shown.
        activity.effectHelper?.apply {
            val receive = GiftReceive(from, toUser, info, num).apply {
                this.prizeNum = prizeNum
                this.charmPrizeNum = charmPrizeNum
            }
            showGiftEffect(receive)
        }
    }
}
