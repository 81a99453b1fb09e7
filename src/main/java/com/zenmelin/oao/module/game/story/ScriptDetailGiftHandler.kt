/*
 * Plays a received-gift effect on the story detail screen: invoke packs its six arguments into a
 * GiftReceive and passes it to the activity's guideOverlay.
 */
package com.zenmelin.oao.module.game.story

import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.module.gifts.data.GiftInfo
import com.zenmelin.oao.module.gifts.data.GiftReceive

class ScriptDetailGiftHandler(
    private val activity: ScriptDetailActivity
) : (SimpleUser, SimpleUser, GiftInfo?, Int, Int, Int) -> Unit {

    override fun invoke(
        from: SimpleUser,
        toUser: SimpleUser,
        info: GiftInfo?,
        num: Int,
        prizeNum: Int,
        charmPrizeNum: Int
    ) {
        // When guideOverlay is null, the gift is dropped with no effect and no error.
        activity.guideOverlay?.apply {
            val receive = GiftReceive(from, toUser, info, num).apply {
                this.prizeNum = prizeNum
                this.charmPrizeNum = charmPrizeNum
            }
            showGiftEffect(receive)
        }
    }
}
