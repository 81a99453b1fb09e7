/*
 * Toggles the local microphone from the mic icon. It first lifts a seat mute for the current user
 * if they are seated and muted, then updates the avatar, the icon and Agora local audio, and
 * finally flips micAllowed.
 */
package app.config

import app.model3.GameSeatController
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.module.game.spy.widgets.SpyRoomAvatarView

/**
 * 点击“麦克风”图标 关闭或者开启麦克风
 */
class MicToggleAction(
    private val page: SpyRoomPresenter,
    private val avatarView: SpyRoomAvatarView?
) : Function0<Unit> {
    override fun invoke() {
        if (page.isMeOnSeat && page.muted) {
            page.muted = false
            GameSeatController.muteUser(UserSession.getInstance().userId, false)
            //若处于禁麦状态，点击麦克风时解除禁麦
        }
        // The branch is picked from the value before the flip: false unmutes local audio and true
        // mutes it. micAllowed is inverted only afterwards, so each tap alternates the two
        // branches.
        if (!page.micAllowed) { //启用
            avatarView?.showInactive()
            page.micButton?.setImageResource(R.drawable.btn_island_mai)
            AgoraLiveManager.holder.get().muteLocalAudio(false)
        } else {
            avatarView?.showActive()
            page.micButton?.setImageResource(R.drawable.btn_island_mai_no)
            AgoraLiveManager.holder.get().muteLocalAudio(true)
        }
        page.micAllowed = !page.micAllowed
    }
}
