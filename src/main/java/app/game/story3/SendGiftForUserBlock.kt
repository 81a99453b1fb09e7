/*
 * Opens the gift panel with the chosen user already selected. It first maps the game type to a
 * show scene, then sets the room number, the default user and a send scene, and then shows the
 * panel keyed by room and uid.
 */
package app.game.story3

import app.gift.GiftSender2
import app.story.RoomManager
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.UserResponse
import com.zenmelin.oao.module.gifts.data.SendGiftScene
import com.zenmelin.oao.module.gifts.data.ShowGiftScene
import com.zenmelin.wolf.common.protocol.Defined
import app.adapter.AdapterClickHelper

class SendGiftForUserBlock(private val fragment: RoomPresenter) :
    (String, UserResponse.DetailResponse, Int) -> Unit {
    override fun invoke(uid: String, detail: UserResponse.DetailResponse, remaining: Int) {
        GiftSender2.createSession(
            when (RoomManager.gameType) {
                // OAO and any unlisted type use the HGT card scene, while HGD and SPY share the
                // HGD card scene.
                Defined.GameType.OAO -> ShowGiftScene.HGT_UserInfoCard
                Defined.GameType.HGD -> ShowGiftScene.HGD_UserInfoCard
                Defined.GameType.SPY -> ShowGiftScene.HGD_UserInfoCard
                else -> ShowGiftScene.HGT_UserInfoCard
            }
        ).apply {
            postConfig.roomNo = RoomManager.roomNo
            postConfig.defaultSelectedUser =
                SimpleUser(detail.user.id, detail.user.nickname, detail.user.avatar, 0)
            // Only HGD gets the detail-card send scene; SPY falls to ROOM here even though it
            // shares HGD's show scene above.
            setSendGiftScene(if (RoomManager.gameType == Defined.GameType.HGD) {
                SendGiftScene.HGD_DETAIL_CARD
            } else {
                SendGiftScene.ROOM
            })
            // The panel key is joined from "post_gift_", the room number, "-" and the uid.
            showGiftPanel(
                fragment.activity.supportFragmentManager,
                AdapterClickHelper.joinKey("post_gift_", RoomManager.roomNo, "-", uid)
            )
        }
    }
}
