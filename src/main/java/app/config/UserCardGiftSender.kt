/*
 * Opens the gift panel from a user's profile card. A gift session is created for the
 * user-info-card display scene and set up with the current room and the card's user as default
 * recipient. It then gets a send scene chosen by game type and is shown in the activity's fragment
 * manager.
 */
package app.config

import app.gift.GiftSender2
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.module.gifts.data.SendGiftScene
import com.zenmelin.oao.module.gifts.data.ShowGiftScene
import com.zenmelin.wolf.common.protocol.Defined

/**
 * 在用户资料卡点击送礼物的通用调用
 */
class UserCardGiftSender(private val page: SpyRoomPresenter) :
    Function3<String, UserResponse.DetailResponse, Int, Unit> {
    /**
     * The seat number in seatNum is not used.
     */
    override fun invoke(uid: String, detail: UserResponse.DetailResponse, seatNum: Int) {
        val session = GiftSender2.createSession(
            ShowGiftScene.HGD_UserInfoCard
        )
        session.postConfig.also {
            it.roomNo = SpyGameState.roomNo
            it.defaultSelectedUser = (
                SimpleUser(
                    detail.user.id,
                    detail.user.nickname,
                    detail.user.avatar,
                    0
                )
            )
        }
        // HGD games use the detail-card send scene; every other game type falls back to the
        // generic room scene.
        val scene = if (SpyGameState.gameType == Defined.GameType.HGD) {
            SendGiftScene.HGD_DETAIL_CARD
        } else {
            SendGiftScene.ROOM
        }
        session.setSendGiftScene(scene)
        // The tag combines room and uid, so room 12 with uid abc gives post_gift_12-abc.
        val tag = "post_gift_${SpyGameState.roomNo}-$uid"
        session.showGiftPanel((page.activity).supportFragmentManager, tag)
    }
}
