/*
 * Sends a make-fun gift to the given user, taking the room number and game type from SpyGameState
 * rather than from the page.
 */
package app.config

import app.gift.GiftSender2
import com.zenmelin.oao.module.gifts.data.AmuseInfo

class AmuseGiftSender(private val page: SpyRoomPresenter) :
    Function3<String, AmuseInfo, Int, Unit> {
    override fun invoke(uid: String, info: AmuseInfo, seat: Int) {
        GiftSender2.sendMakeFun(SpyGameState.roomNo, SpyGameState.gameType, info.id, uid)
    }
}
