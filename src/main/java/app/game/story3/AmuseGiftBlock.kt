/*
 * Forwards an amuse-gift use to the room presenter, passing only the user id and the gift.
 */
package app.game.story3

import com.zenmelin.oao.module.gifts.data.AmuseInfo

class AmuseGiftBlock(private val fragment: RoomPresenter) :
    (String, AmuseInfo, Int) -> Unit {
    override fun invoke(userId: String, gift: AmuseInfo, remaining: Int) {
        fragment.reportAmuseUse(userId, gift)
    }
}
